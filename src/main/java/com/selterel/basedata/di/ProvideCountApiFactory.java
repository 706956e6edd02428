/*
 * Exposes AppModule.provideCountApi as a Dagger Factory: the module and a LikeCountRepository
 * provider are fixed at construction, get() forwards to provide(), and provide() converts one
 * repository per call into a CountApi.
 */
package com.selterel.basedata.di;

import com.selterel.basedata.repository.LikeCountRepository;
import com.selterel.basedomain.api.CountApi;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies CountApi via module.provideCountApi on every call, asking the repository provider each
 * time; nothing is cached.
 */
public final class ProvideCountApiFactory implements Factory {
  private final AppModule module;

  private final Provider<LikeCountRepository> repositoryProvider;

  /**
   * Asserts here are skipped unless assertions are enabled, in which case a null module or
   * provider fails at construction instead of in provide().
   */
  public ProvideCountApiFactory(AppModule module, Provider<LikeCountRepository> repositoryProvider) {
    assert module != null;
    this.module = module;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Delegates so both the untyped and typed paths pass through the same null check.
   */
  @Override
  public Object get() {
    return provide();
  }

  public CountApi provide() {
    CountApi instance = module.provideCountApi(repositoryProvider.get());
    // A null from the module is turned into an exception rather than returned.
    if (instance == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return instance;
  }

  /**
   * Static entry point; each call yields a separate factory over the same arguments.
   */
  public static Factory<CountApi> create(
      AppModule module, Provider<LikeCountRepository> repositoryProvider) {
    return new ProvideCountApiFactory(module, repositoryProvider);
  }
}
