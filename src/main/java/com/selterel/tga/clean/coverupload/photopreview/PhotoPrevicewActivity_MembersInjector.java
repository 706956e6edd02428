/*
 * Dagger members injector that fills in the activity's fields. It first runs the injector for the
 * MvpActivity base class, then sets the presenter field from a provider. It is built through the
 * static create method and used when the component injects the activity.
 */
package com.selterel.tga.clean.coverupload.photopreview;

import com.selterel.tga.clean.base.activity.MvpActivity;
import com.selterel.tga.clean.di.ActivityInjectorComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhotoPrevicewActivity_MembersInjector implements MembersInjector<PhotoPrevicewActivity> {
  private final MembersInjector<MvpActivity<ActivityInjectorComponent, PhotoPrevicewPresenter>>
      baseMembersInjector;

  private final Provider<PhotoPrevicewPresenter> presenterProvider;

  public PhotoPrevicewActivity_MembersInjector(
      MembersInjector<MvpActivity<ActivityInjectorComponent, PhotoPrevicewPresenter>> baseMembersInjector,
      Provider<PhotoPrevicewPresenter> presenterProvider) {
    // These asserts run only when assertions are enabled, so otherwise a null argument is not
    // caught here.
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(PhotoPrevicewActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are injected first, then the subclass field is set. Each call asks the
    // provider for a presenter, and the provider's scope decides whether that is a new instance.
    baseMembersInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<PhotoPrevicewActivity> create(
      MembersInjector<MvpActivity<ActivityInjectorComponent, PhotoPrevicewPresenter>> baseMembersInjector,
      Provider<PhotoPrevicewPresenter> presenterProvider) {
    return new PhotoPrevicewActivity_MembersInjector(baseMembersInjector, presenterProvider);
  }
}
