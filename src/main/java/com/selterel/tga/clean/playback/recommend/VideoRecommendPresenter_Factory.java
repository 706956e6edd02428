/*
 * Builds a new VideoRecommendPresenter on every get call. It constructs the presenter with the
 * PresenterDependencies from its provider, then runs member injection on it. Nothing is cached
 * here.
 */
package com.selterel.tga.clean.playback.recommend;

import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class VideoRecommendPresenter_Factory implements Factory {
  private final MembersInjector<VideoRecommendPresenter> parentInjector;
  private final Provider<PresenterDependencies> contextProvider;

  @Override
  public Object get() {
    return createInstance();
  }

  public VideoRecommendPresenter_Factory(
      MembersInjector<VideoRecommendPresenter> parentInjector,
      Provider<PresenterDependencies> contextProvider) {
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  /**
   * Constructor injection runs first, then field injection through the parent injector, so
   * injected fields are not yet set while the constructor runs.
   */
  public VideoRecommendPresenter createInstance() {
    VideoRecommendPresenter instance = new VideoRecommendPresenter(contextProvider.get());
    parentInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<VideoRecommendPresenter> create(
      MembersInjector<VideoRecommendPresenter> parentInjector,
      Provider<PresenterDependencies> contextProvider) {
    return new VideoRecommendPresenter_Factory(parentInjector, contextProvider);
  }
}
