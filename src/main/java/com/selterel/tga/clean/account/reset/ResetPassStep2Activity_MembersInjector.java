/*
 * Fills the fields of ResetPassStep2Activity. The parent injector handles members declared on
 * MvpActivity first, and then the presenter field gets a value from presenterProvider.
 */
package com.selterel.tga.clean.account.reset;

import com.selterel.tga.clean.base.activity.MvpActivity;
import com.selterel.tga.clean.di.ActivityInjectorComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResetPassStep2Activity_MembersInjector implements MembersInjector<ResetPassStep2Activity> {
  private final MembersInjector<MvpActivity<ActivityInjectorComponent, ResetPassPresenter>>
      parentInjector;
  private final Provider<ResetPassPresenter> presenterProvider;

  public ResetPassStep2Activity_MembersInjector(
      MembersInjector<MvpActivity<ActivityInjectorComponent, ResetPassPresenter>> parentInjector,
      Provider<ResetPassPresenter> presenterProvider) {
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ResetPassStep2Activity instance) {
    // A null activity fails at once with a NullPointerException instead of partway through
    // injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    // Each injection asks the provider again, so whether activities share a presenter depends on
    // the provider's scope.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<ResetPassStep2Activity> create(
      MembersInjector<MvpActivity<ActivityInjectorComponent, ResetPassPresenter>> parentInjector,
      Provider<ResetPassPresenter> presenterProvider) {
    return new ResetPassStep2Activity_MembersInjector(parentInjector, presenterProvider);
  }
}
