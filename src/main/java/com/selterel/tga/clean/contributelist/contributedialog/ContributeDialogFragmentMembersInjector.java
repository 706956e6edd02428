/*
 * Fills a ContributeDialogFragment's injected fields. The superclass injector runs first, then the
 * presenter and screen helper are taken from their providers on every injectMembers call. The
 * constructor's asserts run only when Java assertions are enabled.
 */
package com.selterel.tga.clean.contributelist.contributedialog;

import com.selterel.sputils.util.DensityUtil;
import com.selterel.tga.clean.base.fragment.MvpDialogFragment;
import com.selterel.tga.clean.di.FragmentInjectorComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContributeDialogFragmentMembersInjector implements MembersInjector<ContributeDialogFragment> {
  private final MembersInjector<MvpDialogFragment<FragmentInjectorComponent, ContributeDialogPresenter>> superInjector;
  private final Provider<ContributeDialogPresenter> presenterProvider;
  private final Provider<DensityUtil> helperProvider;

  public ContributeDialogFragmentMembersInjector(MembersInjector<MvpDialogFragment<FragmentInjectorComponent, ContributeDialogPresenter>> superInjector, Provider<ContributeDialogPresenter> presenterProvider, Provider<DensityUtil> helperProvider) {
    assert superInjector != null;
    this.superInjector = superInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  @Override
  public void injectMembers(ContributeDialogFragment instance) {
    // A null target fails fast with a NullPointerException instead of being skipped.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members go first, so fields declared higher in the hierarchy are set before this
    // class's own fields.
    superInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
    instance.screenHelper = helperProvider.get();
  }

  /**
   * Static factory equivalent to calling the constructor.
   */
  public static MembersInjector<ContributeDialogFragment> create(MembersInjector<MvpDialogFragment<FragmentInjectorComponent, ContributeDialogPresenter>> superInjector, Provider<ContributeDialogPresenter> presenterProvider, Provider<DensityUtil> helperProvider) {
    return new ContributeDialogFragmentMembersInjector(superInjector, presenterProvider, helperProvider);
  }
}
