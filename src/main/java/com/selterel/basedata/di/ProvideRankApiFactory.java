/*
 * Adapts AppModule.provideRankApi for Dagger. Construction only stores the module and the
 * RankRepository provider, and each get() fetches a repository and asks the module for a RankApi,
 * so no work happens before the first request.
 */
package com.selterel.basedata.di;

import com.selterel.basedata.repository.RankRepository;
import com.selterel.basedomain.api.RankApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for RankApi. Each get() takes a RankRepository from the provider and calls
 * provideRankApi, caching nothing itself.
 */
public final class ProvideRankApiFactory implements Factory<RankApi> {
  private final AppModule module;

  /**
   * Queried once per get(). The repository it returns is passed straight to the module.
   */
  private final Provider<RankRepository> rankRepositoryProvider;

  public ProvideRankApiFactory(AppModule module,
      Provider<RankRepository> rankRepositoryProvider) {
    assert module != null;
    this.module = module;
    assert rankRepositoryProvider != null;
    this.rankRepositoryProvider = rankRepositoryProvider;
  }

  @Override
  public RankApi get() {
    // If the repository provider throws, provideRankApi is never invoked and the exception reaches
    // the caller.
    RankApi provided = module.provideRankApi(rankRepositoryProvider.get());
    // A null result throws NullPointerException, since the provider method is not @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RankApi> create(AppModule module,
      Provider<RankRepository> rankRepositoryProvider) {
    return new ProvideRankApiFactory(module, rankRepositoryProvider);
  }
}
