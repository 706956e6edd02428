/*
 * Fills MainPresenter's field-injected members: base presenter fields through the parent injector,
 * then accountCache from its provider.
 */
package com.selterel.tga.clean.main;

import com.selterel.basedomain.store.UserSession;
import com.selterel.tga.clean.base.mvp.BasePresenter2;

public final class MainPresenter_MembersInjector implements dagger.MembersInjector<MainPresenter> {
  private final dagger.MembersInjector<BasePresenter2<MainView>> membersInjector;

  private final javax.inject.Provider<UserSession> accountCacheProvider;

  public MainPresenter_MembersInjector(
      dagger.MembersInjector<BasePresenter2<MainView>> membersInjector,
      javax.inject.Provider<UserSession> accountCacheProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert accountCacheProvider != null;
    this.accountCacheProvider = accountCacheProvider;
  }

  @Override
  public void injectMembers(MainPresenter instance) {
    // A null instance is refused with NullPointerException before anything is injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base class fields first, then this class's own.
    membersInjector.injectMembers(instance);
    // Whether each instance gets the same UserSession depends on the provider's binding.
    instance.accountCache = accountCacheProvider.get();
  }

  public static dagger.MembersInjector<MainPresenter> create(
      dagger.MembersInjector<BasePresenter2<MainView>> membersInjector,
      javax.inject.Provider<UserSession> accountCacheProvider) {
    return new MainPresenter_MembersInjector(membersInjector, accountCacheProvider);
  }
}
