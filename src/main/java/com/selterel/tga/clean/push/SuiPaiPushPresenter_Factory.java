/*
 * Builds a new SuiPaiPushPresenter on every get call. It constructs the presenter with
 * PresenterDependencies from its provider, then runs member injection, which fills dataManager.
 * Nothing is cached here.
 */
package com.selterel.tga.clean.push;

import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SuiPaiPushPresenter_Factory implements Factory {
  private final MembersInjector<SuiPaiPushPresenter> parentInjector;
  private final Provider<PresenterDependencies> contextProvider;

  @Override
  public Object get() {
    return createInstance();
  }

  public SuiPaiPushPresenter_Factory(
      MembersInjector<SuiPaiPushPresenter> parentInjector,
      Provider<PresenterDependencies> contextProvider) {
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  /**
   * Field injection runs after the constructor, so dataManager is null while the constructor runs.
   */
  public SuiPaiPushPresenter createInstance() {
    SuiPaiPushPresenter instance = new SuiPaiPushPresenter(contextProvider.get());
    parentInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SuiPaiPushPresenter> create(
      MembersInjector<SuiPaiPushPresenter> parentInjector,
      Provider<PresenterDependencies> contextProvider) {
    return new SuiPaiPushPresenter_Factory(parentInjector, contextProvider);
  }
}
