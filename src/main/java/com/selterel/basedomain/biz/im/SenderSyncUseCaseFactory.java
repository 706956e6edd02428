/*
 * Provides SenderSyncUseCase instances to Dagger; each get builds a new one from a fresh ImApi and
 * then applies the members injector.
 */
package com.selterel.basedomain.biz.im;

import com.selterel.basedomain.api.ImApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SenderSyncUseCaseFactory implements Factory<SenderSyncUseCase> {
  private final MembersInjector<SenderSyncUseCase> membersInjector;

  private final Provider<ImApi> repositoryProvider;

  public SenderSyncUseCaseFactory(
      MembersInjector<SenderSyncUseCase> membersInjector, Provider<ImApi> repositoryProvider) {
    // Checked only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SenderSyncUseCase get() {
    return createInstance();
  }

  public SenderSyncUseCase createInstance() {
    SenderSyncUseCase instance = new SenderSyncUseCase(repositoryProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static helper returning a new factory around the same injector and provider; it keeps no other
   * state.
   */
  public static Factory<SenderSyncUseCase> create(
      MembersInjector<SenderSyncUseCase> membersInjector, Provider<ImApi> repositoryProvider) {
    return new SenderSyncUseCaseFactory(membersInjector, repositoryProvider);
  }
}
