/*
 * Dagger factory for AccountUseCase. Each get call asks the provider for an EnvelopeApi, builds a
 * new use case with it and runs the members injector on it before returning it, so repeated calls
 * never share an instance.
 */
package com.selterel.basedomain.biz.exchange;

import com.selterel.basedomain.api.EnvelopeApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AccountUseCaseFactory implements Factory<AccountUseCase> {
  private final MembersInjector<AccountUseCase> membersInjector;

  private final Provider<EnvelopeApi> provider;

  public AccountUseCaseFactory(MembersInjector<AccountUseCase> membersInjector, Provider<EnvelopeApi> provider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null argument is
    // stored and fails later in createUseCase.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public AccountUseCase get() {
    return createUseCase();
  }

  public AccountUseCase createUseCase() {
    AccountUseCase instance = new AccountUseCase(provider.get());
    // Members are injected only after the constructor has run, so the constructor cannot rely on
    // injected members.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<AccountUseCase> create(
      MembersInjector<AccountUseCase> membersInjector, Provider<EnvelopeApi> provider) {
    return new AccountUseCaseFactory(membersInjector, provider);
  }
}
