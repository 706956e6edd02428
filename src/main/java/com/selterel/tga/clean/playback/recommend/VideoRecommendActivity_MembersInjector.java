/*
 * Fills the injectable fields of VideoRecommendActivity. The parent injector sets the superclass's
 * members first, then the presenter field is set from its provider. Both collaborators are
 * required and are checked with asserts when this injector is built.
 */
package com.selterel.tga.clean.playback.recommend;

import com.selterel.tga.clean.base.activity.MvpListActivity;
import com.selterel.tga.clean.di.ActivityInjectorComponent;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class VideoRecommendActivity_MembersInjector
    implements MembersInjector {
  /**
   * Sets the fields declared on the MvpListActivity base.
   */
  private final MembersInjector<MvpListActivity<String, ActivityInjectorComponent, VideoRecommendPresenter>> parentInjector;
  private final Provider<VideoRecommendPresenter> presenterProvider;

  @Override
  public void injectMembers(Object instance) {
    injectActivity((VideoRecommendActivity) instance);
  }

  public VideoRecommendActivity_MembersInjector(
      MembersInjector<MvpListActivity<String, ActivityInjectorComponent, VideoRecommendPresenter>>
          parentInjector,
      Provider<VideoRecommendPresenter> presenterProvider) {
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Base fields are set before presenter. presenterProvider.get() runs on every injection, so
   * whether the same presenter comes back each time is up to the provider.
   */
  public void injectActivity(VideoRecommendActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<VideoRecommendActivity> create(
      MembersInjector<MvpListActivity<String, ActivityInjectorComponent, VideoRecommendPresenter>>
          parentInjector,
      Provider<VideoRecommendPresenter> presenterProvider) {
    // Static entry point that forwards both arguments to the constructor.
    return new VideoRecommendActivity_MembersInjector(parentInjector, presenterProvider);
  }
}
