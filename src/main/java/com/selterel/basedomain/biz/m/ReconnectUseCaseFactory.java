/*
 * Dagger factory for ReconnectUseCase. Each get() creates a new instance from the provided LiveApi
 * and then runs the members injector, so injected fields are set only after construction.
 */
package com.selterel.basedomain.biz.m;

import com.selterel.basedomain.api.LiveApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReconnectUseCaseFactory implements Factory<ReconnectUseCase> {
  private final MembersInjector<ReconnectUseCase> membersInjector;

  private final Provider<LiveApi> repositoryProvider;

  public ReconnectUseCaseFactory(
      MembersInjector<ReconnectUseCase> membersInjector,
      Provider<LiveApi> repositoryProvider) {
    // The asserts only run when assertions are enabled, so a null provider may otherwise fail
    // later in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ReconnectUseCase get() {
    ReconnectUseCase instance = new ReconnectUseCase(repositoryProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ReconnectUseCase> create(
      MembersInjector<ReconnectUseCase> membersInjector,
      Provider<LiveApi> repositoryProvider) {
    return new ReconnectUseCaseFactory(membersInjector, repositoryProvider);
  }
}
