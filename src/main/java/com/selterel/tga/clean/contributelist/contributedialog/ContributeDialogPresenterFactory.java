/*
 * Builds a new ContributeDialogPresenter on every get. The constructor arguments come from the two
 * providers, and the members injector then runs on the finished instance, so nothing is cached
 * here.
 */
package com.selterel.tga.clean.contributelist.contributedialog;

import com.selterel.basedomain.biz.GuardListUseCase;
import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContributeDialogPresenterFactory implements Factory<ContributeDialogPresenter> {
  private final MembersInjector<ContributeDialogPresenter> membersInjector;
  private final Provider<PresenterDependencies> dataProvider;
  private final Provider<GuardListUseCase> guardRepoProvider;

  public ContributeDialogPresenterFactory(MembersInjector<ContributeDialogPresenter> membersInjector, Provider<PresenterDependencies> dataProvider, Provider<GuardListUseCase> guardRepoProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider first surfaces
    // in get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
    assert guardRepoProvider != null;
    this.guardRepoProvider = guardRepoProvider;
  }

  @Override
  public ContributeDialogPresenter get() {
    ContributeDialogPresenter instance = new ContributeDialogPresenter(dataProvider.get(), guardRepoProvider.get());
    // Member injection runs after construction because it needs an existing instance.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static factory equivalent to calling the constructor.
   */
  public static Factory<ContributeDialogPresenter> create(MembersInjector<ContributeDialogPresenter> membersInjector, Provider<PresenterDependencies> dataProvider, Provider<GuardListUseCase> guardRepoProvider) {
    return new ContributeDialogPresenterFactory(membersInjector, dataProvider, guardRepoProvider);
  }
}
