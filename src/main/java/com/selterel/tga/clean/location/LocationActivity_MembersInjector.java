/*
 * Dagger members injector for LocationActivity. It first lets the injector of the MVP base type
 * fill the inherited fields, then sets presenter from its provider.
 */
package com.selterel.tga.clean.location;

import com.selterel.tga.clean.base.activity.MvpActivity;
import com.selterel.tga.clean.di.ActivityInjectorComponent;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LocationActivity_MembersInjector implements MembersInjector<LocationActivity> {
  private final MembersInjector<MvpActivity<ActivityInjectorComponent, LocationPresenter>> supertypeInjector;
  private final Provider<LocationPresenter> presenterProvider;

  public LocationActivity_MembersInjector(
      MembersInjector<MvpActivity<ActivityInjectorComponent, LocationPresenter>> supertypeInjector,
      Provider<LocationPresenter> presenterProvider) {
    // These checks only run when Java assertions are enabled. Otherwise a null argument is stored
    // and fails only when it is used.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(LocationActivity instance) {
    if (instance == null) {
      // Explicit check, since the constructor asserts may be disabled.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is asked on each injection; whether it returns a new instance depends on its
    // binding.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<LocationActivity> create(
      MembersInjector<MvpActivity<ActivityInjectorComponent, LocationPresenter>> supertypeInjector,
      Provider<LocationPresenter> presenterProvider) {
    // Static entry point equivalent to calling the constructor.
    return new LocationActivity_MembersInjector(supertypeInjector, presenterProvider);
  }
}
