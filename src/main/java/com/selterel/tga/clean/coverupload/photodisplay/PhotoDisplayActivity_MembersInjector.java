/*
 * Fills PhotoDisplayActivity's injected fields. The superclass injector runs first, and then
 * presenter gets a value from its provider. The asserts check the constructor arguments only when
 * Java assertions are enabled.
 */
package com.selterel.tga.clean.coverupload.photodisplay;

import com.selterel.tga.clean.base.activity.MvpActivity;
import com.selterel.tga.clean.di.ActivityInjectorComponent;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PhotoDisplayActivity_MembersInjector implements MembersInjector<PhotoDisplayActivity> {
  private final MembersInjector<MvpActivity<ActivityInjectorComponent, PhotoDisplayPresenter>> supertypeInjector;
  private final Provider<PhotoDisplayPresenter> presenterProvider;

  public PhotoDisplayActivity_MembersInjector(
      MembersInjector<MvpActivity<ActivityInjectorComponent, PhotoDisplayPresenter>> supertypeInjector,
      Provider<PhotoDisplayPresenter> presenterProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(PhotoDisplayActivity instance) {
    // A null target fails at once, before the superclass injector is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The presenter is set after the superclass members, so anything the superclass injects is
    // already in place, and each call asks the provider again.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<PhotoDisplayActivity> create(
      MembersInjector<MvpActivity<ActivityInjectorComponent, PhotoDisplayPresenter>> supertypeInjector,
      Provider<PhotoDisplayPresenter> presenterProvider) {
    // Same as the constructor, so both arguments must be non-null.
    return new PhotoDisplayActivity_MembersInjector(supertypeInjector, presenterProvider);
  }
}
