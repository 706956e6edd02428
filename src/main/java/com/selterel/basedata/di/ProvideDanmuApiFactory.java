/*
 * Exposes AppModule.provideDanmuApi as a Dagger Factory: the constructor binds the module and a
 * DanmuRepository provider, get() forwards to provide(), and provide() turns one repository per
 * call into a DanmuApi.
 */
package com.selterel.basedata.di;

import com.selterel.basedata.repository.DanmuRepository;
import com.selterel.basedomain.api.DanmuApi;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies DanmuApi via module.provideDanmuApi on every call, fetching a fresh repository each time;
 * nothing is cached.
 */
public final class ProvideDanmuApiFactory implements Factory {
  private final AppModule module;

  /**
   * Asked for a repository on every provide(); sharing between calls is decided by this provider's
   * scope.
   */
  private final Provider<DanmuRepository> repositoryProvider;

  /**
   * Null arguments are caught here only when assertions are enabled; otherwise provide() throws on
   * first use.
   */
  public ProvideDanmuApiFactory(AppModule module, Provider<DanmuRepository> repositoryProvider) {
    assert module != null;
    this.module = module;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Forwards so the typed and untyped paths share one module call.
   */
  @Override
  public Object get() {
    return provide();
  }

  public DanmuApi provide() {
    DanmuApi instance = module.provideDanmuApi(repositoryProvider.get());
    // A null result throws, so callers never receive null.
    if (instance == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return instance;
  }

  /**
   * Static entry point creating a new factory over the given module and provider.
   */
  public static Factory<DanmuApi> create(
      AppModule module, Provider<DanmuRepository> repositoryProvider) {
    return new ProvideDanmuApiFactory(module, repositoryProvider);
  }
}
