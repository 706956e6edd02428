/*
 * Dagger factory for LocationFragmentPresenter. get delegates to createPresenter, which builds a
 * presenter from the dependencies provider and then runs the members injector on it. Constructor
 * arguments are therefore in place before member injection starts.
 */
package com.selterel.tga.clean.location.locationfragment;

import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LocationFragmentPresenter_Factory implements Factory<LocationFragmentPresenter> {
  private final MembersInjector<LocationFragmentPresenter> membersInjector;

  private final Provider<PresenterDependencies> contextProvider;

  public LocationFragmentPresenter_Factory(
      MembersInjector<LocationFragmentPresenter> membersInjector,
      Provider<PresenterDependencies> contextProvider) {
    // Checked only when Java assertions are enabled; otherwise a null is stored and fails on first
    // use.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocationFragmentPresenter get() {
    return createPresenter();
  }

  public LocationFragmentPresenter createPresenter() {
    // A new presenter on every call; nothing is cached here.
    LocationFragmentPresenter instance = new LocationFragmentPresenter(contextProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<LocationFragmentPresenter> create(
      MembersInjector<LocationFragmentPresenter> membersInjector,
      Provider<PresenterDependencies> contextProvider) {
    return new LocationFragmentPresenter_Factory(membersInjector, contextProvider);
  }
}
