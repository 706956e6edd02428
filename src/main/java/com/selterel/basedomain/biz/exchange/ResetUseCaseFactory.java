/*
 * Dagger factory for ResetUseCase. Each get takes an EnvelopeApi from the provider, constructs a
 * new use case around it and runs the members injector on it, so every call yields a distinct
 * instance.
 */
package com.selterel.basedomain.biz.exchange;

import com.selterel.basedomain.api.EnvelopeApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ResetUseCaseFactory implements Factory<ResetUseCase> {
  private final MembersInjector<ResetUseCase> membersInjector;

  private final Provider<EnvelopeApi> provider;

  public ResetUseCaseFactory(MembersInjector<ResetUseCase> membersInjector, Provider<EnvelopeApi> provider) {
    // These are Java asserts, checked only when assertions are enabled at runtime, not ordinary
    // argument validation.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public ResetUseCase get() {
    return createUseCase();
  }

  public ResetUseCase createUseCase() {
    ResetUseCase instance = new ResetUseCase(provider.get());
    // The instance is returned only after member injection completes.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ResetUseCase> create(
      MembersInjector<ResetUseCase> membersInjector, Provider<EnvelopeApi> provider) {
    return new ResetUseCaseFactory(membersInjector, provider);
  }
}
