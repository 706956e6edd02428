/*
 * Dagger factory for WeekStarPresenter. Each get() builds a new presenter by calling its
 * constructor with a PresenterDependencies and a WeekStarWithGiftsUseCase taken from the
 * providers, then runs member injection on it. The factory keeps no instance between calls.
 */
package com.selterel.tga.clean.contributelist.weekstar;

import com.selterel.basedomain.biz.weekstar.WeekStarWithGiftsUseCase;
import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class WeekStarPresenter_Factory implements Factory<WeekStarPresenter> {
  private final MembersInjector<WeekStarPresenter> membersInjector;

  private final Provider<PresenterDependencies> dependenciesProvider;

  private final Provider<WeekStarWithGiftsUseCase> useCaseProvider;

  public WeekStarPresenter_Factory(
      MembersInjector<WeekStarPresenter> membersInjector,
      Provider<PresenterDependencies> dependenciesProvider,
      Provider<WeekStarWithGiftsUseCase> useCaseProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dependenciesProvider != null;
    this.dependenciesProvider = dependenciesProvider;
    assert useCaseProvider != null;
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public WeekStarPresenter get() {
    // Nothing is cached here, so two calls return two separate presenters.
    return create();
  }

  public WeekStarPresenter create() {
    WeekStarPresenter instance =
        new WeekStarPresenter(dependenciesProvider.get(), useCaseProvider.get());
    // Member injection runs after the constructor, so constructor code never sees injected fields.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<WeekStarPresenter> create(
      MembersInjector<WeekStarPresenter> membersInjector,
      Provider<PresenterDependencies> dependenciesProvider,
      Provider<WeekStarWithGiftsUseCase> useCaseProvider) {
    return new WeekStarPresenter_Factory(membersInjector, dependenciesProvider, useCaseProvider);
  }
}
