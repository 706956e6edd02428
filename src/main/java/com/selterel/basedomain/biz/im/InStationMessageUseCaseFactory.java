/*
 * Supplies InStationMessageUseCase instances to Dagger, building each one with a fresh
 * InStationApi from the provider and then running the members injector on it.
 */
package com.selterel.basedomain.biz.im;

import com.selterel.basedomain.api.InStationApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class InStationMessageUseCaseFactory implements Factory<InStationMessageUseCase> {
  private final MembersInjector<InStationMessageUseCase> membersInjector;

  private final Provider<InStationApi> repositoryProvider;

  public InStationMessageUseCaseFactory(
      MembersInjector<InStationMessageUseCase> membersInjector, Provider<InStationApi> repositoryProvider) {
    // Assertions are evaluated only when enabled for the JVM, so otherwise null arguments are
    // accepted here.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public InStationMessageUseCase get() {
    return createInstance();
  }

  public InStationMessageUseCase createInstance() {
    InStationMessageUseCase instance = new InStationMessageUseCase(repositoryProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static helper with the same effect as calling the constructor directly.
   */
  public static Factory<InStationMessageUseCase> create(
      MembersInjector<InStationMessageUseCase> membersInjector, Provider<InStationApi> repositoryProvider) {
    return new InStationMessageUseCaseFactory(membersInjector, repositoryProvider);
  }
}
