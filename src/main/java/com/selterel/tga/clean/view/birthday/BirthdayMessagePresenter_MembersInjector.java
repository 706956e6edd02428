/*
 * Assigns BirthdayMessagePresenter's birthdayService field from a provider, taking a fresh value
 * from the provider on every injectMembers call.
 */
package com.selterel.tga.clean.view.birthday;

import com.selterel.basedomain.biz.birthday.BirthdayGiftsUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BirthdayMessagePresenter_MembersInjector implements MembersInjector<BirthdayMessagePresenter> {
  private final Provider<BirthdayGiftsUseCase> serviceProvider;

  public BirthdayMessagePresenter_MembersInjector(Provider<BirthdayGiftsUseCase> serviceProvider) {
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public void injectMembers(BirthdayMessagePresenter instance) {
    // A null instance throws NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is assigned directly, after the presenter's empty constructor has run.
    instance.birthdayService = serviceProvider.get();
  }

  public static MembersInjector<BirthdayMessagePresenter> create(Provider<BirthdayGiftsUseCase> serviceProvider) {
    return new BirthdayMessagePresenter_MembersInjector(serviceProvider);
  }

}
