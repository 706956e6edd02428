/*
 * Fills the injected fields of a MyInteractFragment in a fixed order. The base fragment's members
 * go first through superInjector, then presenter and dbUtils, each taken from its Provider on
 * every call. The fields it writes are assigned directly, so they must stay non-private.
 */
package com.selterel.tga.clean.interact.myinteract;

import com.selterel.basedomain.xutils.DbUtils;
import com.selterel.tga.clean.base.fragment.MvpStatusFragment;
import com.selterel.tga.clean.di.FragmentInjectorComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyInteractFragment_MembersInjector implements MembersInjector<MyInteractFragment> {
  private final MembersInjector<MvpStatusFragment<FragmentInjectorComponent, MyInteractPresenter>>
      superInjector;

  private final Provider<MyInteractPresenter> presenterProvider;

  private final Provider<DbUtils> dbUtilsProvider;

  public MyInteractFragment_MembersInjector(
      MembersInjector<MvpStatusFragment<FragmentInjectorComponent, MyInteractPresenter>>
          superInjector,
      Provider<MyInteractPresenter> presenterProvider,
      Provider<DbUtils> dbUtilsProvider) {
    // These checks run only when assertions are enabled; otherwise a null provider is accepted and
    // fails later, when it is used.
    assert superInjector != null;
    this.superInjector = superInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert dbUtilsProvider != null;
    this.dbUtilsProvider = dbUtilsProvider;
  }

  @Override
  public void injectMembers(MyInteractFragment instance) {
    // A null fragment is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
    instance.dbUtils = dbUtilsProvider.get();
  }

  public static MembersInjector<MyInteractFragment> create(
      MembersInjector<MvpStatusFragment<FragmentInjectorComponent, MyInteractPresenter>>
          superInjector,
      Provider<MyInteractPresenter> presenterProvider,
      Provider<DbUtils> dbUtilsProvider) {
    return new MyInteractFragment_MembersInjector(
        superInjector, presenterProvider, dbUtilsProvider);
  }
}
