/*
 * Dagger factory that builds a MissionPresenter. On each get, createPresenter pulls a
 * PresenterDependencies and a HostMissionUseCase from its providers and passes them to the
 * constructor. It then runs the members injector on the new instance. The static create method
 * builds the factory from the same three inputs.
 */
package com.selterel.tga.clean.roomtask.challenges;

import com.selterel.basedomain.biz.HostMissionUseCase;
import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class MissionPresenter_Factory implements Factory<MissionPresenter> {
  private final MembersInjector<MissionPresenter> membersInjector;

  private final Provider<PresenterDependencies> contextProvider;

  private final Provider<HostMissionUseCase> missionUseCaseProvider;

  public MissionPresenter_Factory(
      MembersInjector<MissionPresenter> membersInjector,
      Provider<PresenterDependencies> contextProvider,
      Provider<HostMissionUseCase> missionUseCaseProvider) {
    // These asserts check for null only when assertions are enabled at runtime. Without them, a
    // null provider fails only later, in createPresenter.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert missionUseCaseProvider != null;
    this.missionUseCaseProvider = missionUseCaseProvider;
  }

  @Override
  public MissionPresenter get() {
    return createPresenter();
  }

  public MissionPresenter createPresenter() {
    MissionPresenter instance =
        new MissionPresenter(contextProvider.get(), missionUseCaseProvider.get());
    // Member injection runs after construction, so fields filled here are not yet set while the
    // constructor runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MissionPresenter> create(
      MembersInjector<MissionPresenter> membersInjector,
      Provider<PresenterDependencies> contextProvider,
      Provider<HostMissionUseCase> missionUseCaseProvider) {
    return new MissionPresenter_Factory(membersInjector, contextProvider, missionUseCaseProvider);
  }
}
