package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.TokenApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Builds ParseResultUseCase with a TokenApi from the provider.
 */
public final class ParseResultUseCaseFactory implements Factory<ParseResultUseCase> {
  private final MembersInjector<ParseResultUseCase> membersInjector;
  private final Provider<TokenApi> repoProvider;

  public ParseResultUseCaseFactory(MembersInjector<ParseResultUseCase> membersInjector, Provider<TokenApi> repoProvider) {
    // These asserts are active only when JVM assertions are enabled. Otherwise a null argument is
    // kept.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repoProvider != null;
    this.repoProvider = repoProvider;
  }

  @Override
  public ParseResultUseCase get() {
    return newInstance();
  }

  public ParseResultUseCase newInstance() {
    // Each get() builds a new use case and asks the provider for a TokenApi again.
    ParseResultUseCase parseResultUseCase = new ParseResultUseCase(this.repoProvider.get());
    // Members are injected after the constructor runs, so the constructor cannot rely on injected
    // fields.
    this.membersInjector.injectMembers(parseResultUseCase);
    return parseResultUseCase;
  }

  public static Factory<ParseResultUseCase> create(MembersInjector<ParseResultUseCase> membersInjector, Provider<TokenApi> repoProvider) {
    return new ParseResultUseCaseFactory(membersInjector, repoProvider);
  }
}
