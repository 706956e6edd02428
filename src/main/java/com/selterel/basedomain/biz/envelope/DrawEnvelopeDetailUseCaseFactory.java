/*
 * Dagger factory that builds a DrawEnvelopeDetailUseCase on demand. get asks the provider for an
 * EnvelopeApi, passes it to the constructor, and then runs the members injector on the finished
 * instance.
 */
package com.selterel.basedomain.biz.envelope;

import com.selterel.basedomain.api.EnvelopeApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DrawEnvelopeDetailUseCaseFactory implements Factory<DrawEnvelopeDetailUseCase> {
  private final MembersInjector<DrawEnvelopeDetailUseCase> membersInjector;

  private final Provider<EnvelopeApi> provider;

  public DrawEnvelopeDetailUseCaseFactory(
      MembersInjector<DrawEnvelopeDetailUseCase> membersInjector,
      Provider<EnvelopeApi> provider) {
    // These null checks are Java asserts and run only with -ea. Without it, a null argument is
    // stored and fails later inside get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert provider != null;
    this.provider = provider;
  }

  /**
   * Every call builds a new use case. Members are injected only after construction.
   */
  @Override
  public DrawEnvelopeDetailUseCase get() {
    DrawEnvelopeDetailUseCase instance = new DrawEnvelopeDetailUseCase(provider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<DrawEnvelopeDetailUseCase> create(
      MembersInjector<DrawEnvelopeDetailUseCase> membersInjector,
      Provider<EnvelopeApi> provider) {
    return new DrawEnvelopeDetailUseCaseFactory(membersInjector, provider);
  }
}
