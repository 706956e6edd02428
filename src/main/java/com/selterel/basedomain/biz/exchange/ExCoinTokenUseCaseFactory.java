/*
 * Dagger factory for ExCoinTokenUseCase. Each get builds a fresh use case from the EnvelopeApi
 * that the provider returns at that moment and injects its members before returning it.
 */
package com.selterel.basedomain.biz.exchange;

import com.selterel.basedomain.api.EnvelopeApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ExCoinTokenUseCaseFactory implements Factory<ExCoinTokenUseCase> {
  private final MembersInjector<ExCoinTokenUseCase> membersInjector;

  private final Provider<EnvelopeApi> provider;

  public ExCoinTokenUseCaseFactory(MembersInjector<ExCoinTokenUseCase> membersInjector,
      Provider<EnvelopeApi> provider) {
    // These assertions are active only with assertions enabled; without them a null provider is
    // accepted here and fails at the first get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public ExCoinTokenUseCase get() {
    return createUseCase();
  }

  public ExCoinTokenUseCase createUseCase() {
    ExCoinTokenUseCase instance = new ExCoinTokenUseCase(provider.get());
    // Injection happens after construction, so anything set by members injection is not yet
    // available inside the constructor.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ExCoinTokenUseCase> create(
      MembersInjector<ExCoinTokenUseCase> membersInjector, Provider<EnvelopeApi> provider) {
    return new ExCoinTokenUseCaseFactory(membersInjector, provider);
  }
}
