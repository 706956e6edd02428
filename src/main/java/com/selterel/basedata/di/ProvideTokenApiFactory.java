package com.selterel.basedata.di;

import com.selterel.basedata.repository.AccountRepository;
import com.selterel.basedomain.api.TokenApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for TokenApi. Each get() takes an AccountRepository from the provider and calls
 * provideTokenApi, with no caching in this class.
 */
public final class ProvideTokenApiFactory implements Factory<TokenApi> {
  private final AppModule module;

  private final Provider<AccountRepository> accountRepositoryProvider;

  public ProvideTokenApiFactory(AppModule module,
      Provider<AccountRepository> accountRepositoryProvider) {
    assert module != null;
    this.module = module;
    assert accountRepositoryProvider != null;
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public TokenApi get() {
    TokenApi provided = module.provideTokenApi(accountRepositoryProvider.get());
    // A null from the module method throws NullPointerException, because the provider is not
    // @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<TokenApi> create(AppModule module,
      Provider<AccountRepository> accountRepositoryProvider) {
    return new ProvideTokenApiFactory(module, accountRepositoryProvider);
  }
}
