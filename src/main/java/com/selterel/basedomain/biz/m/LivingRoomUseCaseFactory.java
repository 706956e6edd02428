/*
 * Dagger factory for LivingRoomUseCase. Each get() creates a new instance from the provided
 * LiveApi and then runs the members injector, so injected fields are set only after the
 * constructor finishes.
 */
package com.selterel.basedomain.biz.m;

import com.selterel.basedomain.api.LiveApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LivingRoomUseCaseFactory implements Factory<LivingRoomUseCase> {
  private final MembersInjector<LivingRoomUseCase> membersInjector;

  private final Provider<LiveApi> repositoryProvider;

  public LivingRoomUseCaseFactory(
      MembersInjector<LivingRoomUseCase> membersInjector,
      Provider<LiveApi> repositoryProvider) {
    // The asserts only run when assertions are enabled, so a null provider may otherwise fail
    // later in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LivingRoomUseCase get() {
    LivingRoomUseCase instance = new LivingRoomUseCase(repositoryProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<LivingRoomUseCase> create(
      MembersInjector<LivingRoomUseCase> membersInjector,
      Provider<LiveApi> repositoryProvider) {
    return new LivingRoomUseCaseFactory(membersInjector, repositoryProvider);
  }
}
