/*
 * Dagger factory for LocationPresenter. Each get call builds a new presenter from the provided
 * dependencies and then runs the members injector on it, so constructor injection comes before any
 * member injection.
 */
package com.selterel.tga.clean.location;

import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LocationPresenter_Factory implements Factory<LocationPresenter> {
  private final MembersInjector<LocationPresenter> membersInjector;

  private final Provider<PresenterDependencies> contextProvider;

  public LocationPresenter_Factory(
      MembersInjector<LocationPresenter> membersInjector,
      Provider<PresenterDependencies> contextProvider) {
    // Checked only when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocationPresenter get() {
    return createPresenter();
  }

  public LocationPresenter createPresenter() {
    // A fresh instance on every call; the factory keeps nothing between calls.
    LocationPresenter instance = new LocationPresenter(contextProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<LocationPresenter> create(
      MembersInjector<LocationPresenter> membersInjector,
      Provider<PresenterDependencies> contextProvider) {
    return new LocationPresenter_Factory(membersInjector, contextProvider);
  }
}
