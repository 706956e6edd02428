/*
 * Supplies AllGameTypeUseCase instances for Dagger. get() creates a new use case around the
 * NoticeApi the provider returns, then runs the members injector on it. No instance is cached, so
 * each call returns a fresh object with its own selectedGame state.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.NoticeApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AllGameTypeUseCaseFactory implements Factory<AllGameTypeUseCase> {
  private final MembersInjector<AllGameTypeUseCase> membersInjector;

  private final Provider<NoticeApi> serviceProvider;

  public AllGameTypeUseCaseFactory(
      MembersInjector<AllGameTypeUseCase> membersInjector,
      Provider<NoticeApi> serviceProvider) {
    // These checks run only with assertions enabled; without them a null argument fails later, on
    // the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public AllGameTypeUseCase get() {
    return createAllGameTypeUseCase();
  }

  public AllGameTypeUseCase createAllGameTypeUseCase() {
    AllGameTypeUseCase instance = new AllGameTypeUseCase(serviceProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<AllGameTypeUseCase> create(
      MembersInjector<AllGameTypeUseCase> membersInjector,
      Provider<NoticeApi> serviceProvider) {
    return new AllGameTypeUseCaseFactory(membersInjector, serviceProvider);
  }
}
