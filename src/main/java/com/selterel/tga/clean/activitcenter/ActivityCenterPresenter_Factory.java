/*
 * Creates a new ActivityCenterPresenter on every call to get, taking PresenterDependencies and
 * ActivityCenterUseCase from their providers at that moment, then running member injection on the
 * result.
 */
package com.selterel.tga.clean.activitcenter;

import com.selterel.basedomain.usecase.ActivityCenterUseCase;
import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityCenterPresenter_Factory implements Factory<ActivityCenterPresenter> {
  private final MembersInjector<ActivityCenterPresenter> membersInjector;

  private final Provider<PresenterDependencies> dependenciesProvider;

  private final Provider<ActivityCenterUseCase> useCaseProvider;

  public ActivityCenterPresenter_Factory(
      MembersInjector<ActivityCenterPresenter> membersInjector,
      Provider<PresenterDependencies> dependenciesProvider,
      Provider<ActivityCenterUseCase> useCaseProvider) {
    // These null checks run only when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dependenciesProvider != null;
    this.dependenciesProvider = dependenciesProvider;
    assert useCaseProvider != null;
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public ActivityCenterPresenter get() {
    ActivityCenterPresenter presenter = new ActivityCenterPresenter(dependenciesProvider.get(), useCaseProvider.get());
    // Member injection runs after the constructor, so injected fields are still unset while the
    // constructor executes.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  /**
   * Static way to build the factory from its injector and two providers.
   */
  public static Factory<ActivityCenterPresenter> create(
      MembersInjector<ActivityCenterPresenter> membersInjector,
      Provider<PresenterDependencies> dependenciesProvider,
      Provider<ActivityCenterUseCase> useCaseProvider) {
    return new ActivityCenterPresenter_Factory(membersInjector, dependenciesProvider, useCaseProvider);
  }
}
