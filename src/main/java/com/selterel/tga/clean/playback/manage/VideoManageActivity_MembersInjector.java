/*
 * Fills the injected fields of a VideoManageActivity: the MvpListActivity injector runs first,
 * then the presenter field is set from its provider. injectMembers casts its argument, so anything
 * other than a VideoManageActivity throws ClassCastException.
 */
package com.selterel.tga.clean.playback.manage;

import com.selterel.tga.clean.base.activity.MvpListActivity;
import com.selterel.tga.clean.di.ActivityInjectorComponent;

import dagger.MembersInjector;

public final class VideoManageActivity_MembersInjector implements MembersInjector {
  private final MembersInjector<MvpListActivity<String, ActivityInjectorComponent,
      VideoManagePresenter>> membersInjector;
  private final javax.inject.Provider<VideoManagePresenter> presenterProvider;

  @Override
  public void injectMembers(Object instance) {
    injectActivity((VideoManageActivity) instance);
  }

  public VideoManageActivity_MembersInjector(
      MembersInjector<MvpListActivity<String, ActivityInjectorComponent,
          VideoManagePresenter>> membersInjector,
      javax.inject.Provider<VideoManagePresenter> presenterProvider) {
    // These asserts only check when the JVM runs with assertions enabled; otherwise a null
    // argument is stored and fails on first use.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public void injectActivity(VideoManageActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    membersInjector.injectMembers(instance);
    // get is called once per injection, so whether activities share a presenter depends on the
    // provider's scope.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<VideoManageActivity> create(
      MembersInjector<MvpListActivity<String, ActivityInjectorComponent,
          VideoManagePresenter>> membersInjector,
      javax.inject.Provider<VideoManagePresenter> presenterProvider) {
    return new VideoManageActivity_MembersInjector(membersInjector, presenterProvider);
  }
}
