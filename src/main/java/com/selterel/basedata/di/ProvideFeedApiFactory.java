/*
 * Exposes AppModule.provideFeedApi as a Dagger Factory: the module and a FeedRepository provider
 * are fixed at construction, get() forwards to provide(), and provide() passes one repository per
 * call to the module and returns the FeedApi.
 */
package com.selterel.basedata.di;

import com.selterel.basedata.repository.FeedRepository;
import com.selterel.basedomain.api.FeedApi;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies FeedApi from a FeedRepository via module.provideFeedApi on every call; no instance is
 * kept.
 */
public final class ProvideFeedApiFactory implements Factory {
  private final AppModule module;

  /**
   * Queried on every provide(); whether calls share a repository is up to this provider's scope.
   */
  private final Provider<FeedRepository> repositoryProvider;

  /**
   * Asserts only run with assertions enabled, so a null argument may instead fail inside
   * provide().
   */
  public ProvideFeedApiFactory(AppModule module, Provider<FeedRepository> repositoryProvider) {
    assert module != null;
    this.module = module;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Forwards so both paths share the same null check.
   */
  @Override
  public Object get() {
    return provide();
  }

  public FeedApi provide() {
    FeedApi instance = module.provideFeedApi(repositoryProvider.get());
    // A null result throws, so callers never receive null.
    if (instance == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return instance;
  }

  /**
   * Static entry point building a new factory each time.
   */
  public static Factory<FeedApi> create(
      AppModule module, Provider<FeedRepository> repositoryProvider) {
    return new ProvideFeedApiFactory(module, repositoryProvider);
  }
}
