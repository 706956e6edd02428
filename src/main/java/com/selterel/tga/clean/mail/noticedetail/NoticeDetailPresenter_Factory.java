/*
 * Dagger factory for NoticeDetailPresenter: it builds the presenter with PresenterDependencies
 * from a provider, then runs members injection on it.
 */
package com.selterel.tga.clean.mail.noticedetail;

import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class NoticeDetailPresenter_Factory implements Factory<NoticeDetailPresenter> {
  private final MembersInjector<NoticeDetailPresenter> membersInjector;

  private final Provider<PresenterDependencies> providerProvider;

  public NoticeDetailPresenter_Factory(
      MembersInjector<NoticeDetailPresenter> membersInjector,
      Provider<PresenterDependencies> providerProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert providerProvider != null;
    this.providerProvider = providerProvider;
  }

  @Override
  public NoticeDetailPresenter get() {
    // Nothing is cached here, so every get call builds a fresh presenter.
    return newInstance();
  }

  public NoticeDetailPresenter newInstance() {
    // The dependencies provider is asked once for each new presenter.
    NoticeDetailPresenter instance = new NoticeDetailPresenter(providerProvider.get());
    // Members injection runs after construction, so injected fields are not yet set while the
    // constructor runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<NoticeDetailPresenter> create(
      MembersInjector<NoticeDetailPresenter> membersInjector,
      Provider<PresenterDependencies> providerProvider) {
    return new NoticeDetailPresenter_Factory(membersInjector, providerProvider);
  }
}
