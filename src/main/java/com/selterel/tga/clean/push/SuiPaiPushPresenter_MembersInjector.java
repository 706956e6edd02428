/*
 * Fills SuiPaiPushPresenter's injected fields. BasePresenter2's members are set through the parent
 * injector first, then dataManager from its provider.
 */
package com.selterel.tga.clean.push;

import com.selterel.basedata.storage.AppStorage;
import com.selterel.tga.clean.base.mvp.BasePresenter2;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SuiPaiPushPresenter_MembersInjector
    implements MembersInjector {
  private final MembersInjector<BasePresenter2<SuiPaiPushView>> parentInjector;

  private final Provider<AppStorage> dataManagerProvider;

  @Override
  public void injectMembers(Object instance) {
    injectPresenter((SuiPaiPushPresenter) instance);
  }

  public SuiPaiPushPresenter_MembersInjector(
      MembersInjector<BasePresenter2<SuiPaiPushView>> parentInjector,
      Provider<AppStorage> dataManagerProvider) {
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  /**
   * A null instance throws. Otherwise base fields are set before dataManager, and the provider is
   * asked on each injection.
   */
  public void injectPresenter(SuiPaiPushPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    instance.dataManager = dataManagerProvider.get();
  }

  public static MembersInjector<SuiPaiPushPresenter> create(
      MembersInjector<BasePresenter2<SuiPaiPushView>> parentInjector,
      Provider<AppStorage> dataManagerProvider) {
    // Static entry point that forwards both arguments to the constructor.
    return new SuiPaiPushPresenter_MembersInjector(parentInjector, dataManagerProvider);
  }
}
