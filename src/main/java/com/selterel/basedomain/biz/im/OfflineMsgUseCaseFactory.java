/*
 * Dagger factory that creates a new OfflineMsgUseCase from the provided ImApi on each get call,
 * then runs members injection on it.
 */
package com.selterel.basedomain.biz.im;

import com.selterel.basedomain.api.ImApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class OfflineMsgUseCaseFactory implements Factory<OfflineMsgUseCase> {

  private final MembersInjector<OfflineMsgUseCase> membersInjector;

  private final Provider<ImApi> repositoryProvider;

  public OfflineMsgUseCaseFactory(
      MembersInjector<OfflineMsgUseCase> membersInjector, Provider<ImApi> repositoryProvider) {
    // These null checks take effect only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public OfflineMsgUseCase get() {
    OfflineMsgUseCase instance = new OfflineMsgUseCase(repositoryProvider.get());
    // Field injection comes after construction, so the constructor cannot rely on injected fields.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<OfflineMsgUseCase> create(
      MembersInjector<OfflineMsgUseCase> membersInjector, Provider<ImApi> repositoryProvider) {
    return new OfflineMsgUseCaseFactory(membersInjector, repositoryProvider);
  }
}
