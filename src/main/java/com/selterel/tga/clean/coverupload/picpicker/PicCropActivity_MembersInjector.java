/*
 * Dagger members injector for PicCropActivity. It first runs the injector for the MvpActivity
 * supertype and then sets the package-visible presenter field from a Provider. Instances are built
 * through the static create method.
 */
package com.selterel.tga.clean.coverupload.picpicker;

import com.selterel.tga.clean.base.activity.MvpActivity;
import com.selterel.tga.clean.di.ActivityInjectorComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PicCropActivity_MembersInjector implements MembersInjector<PicCropActivity> {
  private final MembersInjector<MvpActivity<ActivityInjectorComponent, PicCropPresenter>>
      supertypeInjector;
  private final Provider<PicCropPresenter> presenterProvider;

  public PicCropActivity_MembersInjector(
          MembersInjector<MvpActivity<ActivityInjectorComponent, PicCropPresenter>>
              supertypeInjector,
          Provider<PicCropPresenter> presenterProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(PicCropActivity instance) {
    // A null target is rejected explicitly before any injection starts.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected before the subclass field, so base-class state is in place
    // when presenter is set.
    supertypeInjector.injectMembers(instance);
    // The provider is asked on every call, so whether the presenter is shared depends on the
    // provider's scope.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<PicCropActivity> create(
          MembersInjector<MvpActivity<ActivityInjectorComponent, PicCropPresenter>>
              supertypeInjector,
          Provider<PicCropPresenter> presenterProvider) {
    return new PicCropActivity_MembersInjector(supertypeInjector, presenterProvider);
  }
}
