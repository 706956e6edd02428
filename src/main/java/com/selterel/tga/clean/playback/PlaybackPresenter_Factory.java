/*
 * Builds a PlaybackPresenter in two steps: constructor injection with PresenterDependencies from
 * the provider, then member injection on the new object. get delegates to createInstance, so each
 * call yields a new presenter.
 */
package com.selterel.tga.clean.playback;

import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class PlaybackPresenter_Factory implements Factory {
  private final MembersInjector<PlaybackPresenter> membersInjector;
  private final javax.inject.Provider<PresenterDependencies> dataManagerProvider;

  @Override
  public Object get() {
    return createInstance();
  }

  public PlaybackPresenter_Factory(
      MembersInjector<PlaybackPresenter> membersInjector,
      javax.inject.Provider<PresenterDependencies> dataManagerProvider) {
    // These null checks only take effect when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  public PlaybackPresenter createInstance() {
    PlaybackPresenter instance = new PlaybackPresenter(dataManagerProvider.get());
    // Member injection runs after the constructor returns, so fields filled this way cannot be
    // used inside the constructor.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PlaybackPresenter> create(
      MembersInjector<PlaybackPresenter> membersInjector,
      javax.inject.Provider<PresenterDependencies> dataManagerProvider) {
    return new PlaybackPresenter_Factory(membersInjector, dataManagerProvider);
  }
}
