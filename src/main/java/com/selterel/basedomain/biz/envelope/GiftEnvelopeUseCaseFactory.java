/*
 * Dagger factory for GiftEnvelopeUseCase. get takes an EnvelopeApi from the provider, constructs
 * the use case with it, then applies member injection before returning it.
 */
package com.selterel.basedomain.biz.envelope;

import com.selterel.basedomain.api.EnvelopeApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class GiftEnvelopeUseCaseFactory implements Factory<GiftEnvelopeUseCase> {
  private final MembersInjector<GiftEnvelopeUseCase> membersInjector;

  private final Provider<EnvelopeApi> provider;

  public GiftEnvelopeUseCaseFactory(
      MembersInjector<GiftEnvelopeUseCase> membersInjector,
      Provider<EnvelopeApi> provider) {
    // These asserts check for null only when assertions are enabled with -ea.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert provider != null;
    this.provider = provider;
  }

  /**
   * Returns a new instance on each call. The members injector runs on the constructed object, so
   * it cannot come first.
   */
  @Override
  public GiftEnvelopeUseCase get() {
    GiftEnvelopeUseCase instance = new GiftEnvelopeUseCase(provider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<GiftEnvelopeUseCase> create(
      MembersInjector<GiftEnvelopeUseCase> membersInjector,
      Provider<EnvelopeApi> provider) {
    return new GiftEnvelopeUseCaseFactory(membersInjector, provider);
  }
}
