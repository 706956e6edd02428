/*
 * Dagger factory for CoverResultPresenter. Each get() constructs a new presenter from a freshly
 * provided PresenterDependencies, then runs member injection on it.
 */
package com.selterel.tga.clean.coverupload.coverresult;

import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CoverResultPresenter_Factory implements Factory<CoverResultPresenter> {
  private final MembersInjector<CoverResultPresenter> membersInjector;

  private final Provider<PresenterDependencies> dependenciesProvider;

  public CoverResultPresenter_Factory(
      MembersInjector<CoverResultPresenter> membersInjector,
      Provider<PresenterDependencies> dependenciesProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dependenciesProvider != null;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public CoverResultPresenter get() {
    // Builds a new presenter on each call; nothing is cached here.
    return create();
  }

  public CoverResultPresenter create() {
    CoverResultPresenter instance =
        new CoverResultPresenter(dependenciesProvider.get());
    // Member injection follows construction, so the constructor sees only its parameter.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<CoverResultPresenter> create(
      MembersInjector<CoverResultPresenter> membersInjector,
      Provider<PresenterDependencies> dependenciesProvider) {
    return new CoverResultPresenter_Factory(membersInjector, dependenciesProvider);
  }
}
