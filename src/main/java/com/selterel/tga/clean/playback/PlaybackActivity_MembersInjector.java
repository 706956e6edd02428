/*
 * Fills the injected fields of a PlaybackActivity: the MvpActivity injector runs first, then the
 * presenter field is set from its provider. injectMembers casts its argument, so anything other
 * than a PlaybackActivity throws ClassCastException.
 */
package com.selterel.tga.clean.playback;

import com.selterel.tga.clean.base.activity.MvpActivity;
import com.selterel.tga.clean.di.ActivityInjectorComponent;

import dagger.MembersInjector;

public final class PlaybackActivity_MembersInjector implements MembersInjector {
  private final MembersInjector<MvpActivity<ActivityInjectorComponent, PlaybackPresenter>>
      membersInjector;
  private final javax.inject.Provider<PlaybackPresenter> presenterProvider;

  @Override
  public void injectMembers(Object instance) {
    injectActivity((PlaybackActivity) instance);
  }

  public PlaybackActivity_MembersInjector(
      MembersInjector<MvpActivity<ActivityInjectorComponent, PlaybackPresenter>>
          membersInjector,
      javax.inject.Provider<PlaybackPresenter> presenterProvider) {
    // These asserts only check when the JVM runs with assertions enabled; otherwise a null
    // argument is stored and fails on first use.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public void injectActivity(PlaybackActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    membersInjector.injectMembers(instance);
    // get is called once per injection, so whether activities share a presenter depends on the
    // provider's scope.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<PlaybackActivity> create(
      MembersInjector<MvpActivity<ActivityInjectorComponent, PlaybackPresenter>>
          membersInjector,
      javax.inject.Provider<PlaybackPresenter> presenterProvider) {
    return new PlaybackActivity_MembersInjector(membersInjector, presenterProvider);
  }
}
