/*
 * Dagger factory for StartLiveUseCase. Each get() creates a new instance from the provided LiveApi
 * and then runs the members injector, so injected fields are set only after the constructor
 * finishes.
 */
package com.selterel.basedomain.biz.m;

import com.selterel.basedomain.api.LiveApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class StartLiveUseCaseFactory implements Factory<StartLiveUseCase> {
  private final MembersInjector<StartLiveUseCase> membersInjector;

  private final Provider<LiveApi> repositoryProvider;

  public StartLiveUseCaseFactory(
      MembersInjector<StartLiveUseCase> membersInjector,
      Provider<LiveApi> repositoryProvider) {
    // The asserts only run when assertions are enabled, so a null provider may otherwise fail
    // later in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public StartLiveUseCase get() {
    StartLiveUseCase instance = new StartLiveUseCase(repositoryProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<StartLiveUseCase> create(
      MembersInjector<StartLiveUseCase> membersInjector,
      Provider<LiveApi> repositoryProvider) {
    return new StartLiveUseCaseFactory(membersInjector, repositoryProvider);
  }
}
