/*
 * Dagger member injector for CoverResultDialog. It runs the DaggerDialogFragment base injector,
 * then sets spUtils and presenter from their providers, asking the providers again on every call.
 */
package com.selterel.tga.clean.coverupload.coverresult;

import com.selterel.sputils.util.DensityUtil;
import com.selterel.tga.clean.base.fragment.DaggerDialogFragment;
import com.selterel.tga.clean.di.FragmentInjectorComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CoverResultDialog_MembersInjector implements MembersInjector<CoverResultDialog> {
  private final MembersInjector<DaggerDialogFragment<FragmentInjectorComponent>>
      membersInjector;

  private final Provider<DensityUtil> spUtilsProvider;

  private final Provider<CoverResultPresenter> presenterProvider;

  public CoverResultDialog_MembersInjector(
      MembersInjector<DaggerDialogFragment<FragmentInjectorComponent>> membersInjector,
      Provider<DensityUtil> spUtilsProvider,
      Provider<CoverResultPresenter> presenterProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider fails
    // later, inside injectMembers.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert spUtilsProvider != null;
    this.spUtilsProvider = spUtilsProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(CoverResultDialog instance) {
    // A null dialog is rejected before any injector runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base class fields are filled before this class's two fields.
    membersInjector.injectMembers(instance);
    instance.spUtils = spUtilsProvider.get();
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<CoverResultDialog> create(
      MembersInjector<DaggerDialogFragment<FragmentInjectorComponent>> membersInjector,
      Provider<DensityUtil> spUtilsProvider,
      Provider<CoverResultPresenter> presenterProvider) {
    return new CoverResultDialog_MembersInjector(membersInjector, spUtilsProvider, presenterProvider);
  }
}
