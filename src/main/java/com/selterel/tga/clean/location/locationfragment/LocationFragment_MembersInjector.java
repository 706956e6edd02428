/*
 * Dagger members injector for LocationFragment. The supertype injector fills the inherited
 * MvpFragment members first. The presenter field is then set from its provider, and that is the
 * field the fragment's createPresenter returns.
 */
package com.selterel.tga.clean.location.locationfragment;

import com.selterel.tga.clean.base.fragment.MvpFragment;
import com.selterel.tga.clean.di.FragmentInjectorComponent;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LocationFragment_MembersInjector implements MembersInjector<LocationFragment> {
  private final MembersInjector<MvpFragment<FragmentInjectorComponent, LocationFragmentPresenter>> supertypeInjector;
  private final Provider<LocationFragmentPresenter> presenterProvider;

  public LocationFragment_MembersInjector(
      MembersInjector<MvpFragment<FragmentInjectorComponent, LocationFragmentPresenter>> supertypeInjector,
      Provider<LocationFragmentPresenter> presenterProvider) {
    // These asserts run only when Java assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(LocationFragment instance) {
    // Explicit check, since the constructor asserts may be disabled.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Assigned directly because the field is package-private, not through a setter.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<LocationFragment> create(
      MembersInjector<MvpFragment<FragmentInjectorComponent, LocationFragmentPresenter>> supertypeInjector,
      Provider<LocationFragmentPresenter> presenterProvider) {
    return new LocationFragment_MembersInjector(supertypeInjector, presenterProvider);
  }
}
