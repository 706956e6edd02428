/*
 * Dagger factory that builds a new PicCropPresenter on each get. It passes dependencies from a
 * Provider into the constructor and then runs a members injector on the result. Nothing is cached
 * here, so any sharing comes from a scope wrapped around this factory.
 */
package com.selterel.tga.clean.coverupload.picpicker;

import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PicCropPresenter_Factory implements Factory<PicCropPresenter> {
  private final MembersInjector<PicCropPresenter> membersInjector;
  private final Provider<PresenterDependencies> useCaseProvider;

  public PicCropPresenter_Factory(
          MembersInjector<PicCropPresenter> membersInjector,
          Provider<PresenterDependencies> useCaseProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert useCaseProvider != null;
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public PicCropPresenter get() {
    return newInstance();
  }

  public PicCropPresenter newInstance() {
      PicCropPresenter instance = new PicCropPresenter(useCaseProvider.get());
    // Members injection runs after construction, so injected fields are only filled once the
    // constructor has returned.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PicCropPresenter> create(
          MembersInjector<PicCropPresenter> membersInjector,
          Provider<PresenterDependencies> useCaseProvider) {
    return new PicCropPresenter_Factory(membersInjector, useCaseProvider);
  }
}
