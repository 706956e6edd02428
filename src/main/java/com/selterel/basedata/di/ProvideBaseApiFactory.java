/*
 * Exposes AppModule.provideBaseApi as a Dagger Factory: the module and a BaseRepository provider
 * are bound once, and each call takes a repository from the provider, passes it to the module and
 * returns the BaseApi, failing on null.
 */
package com.selterel.basedata.di;

import com.selterel.basedata.repository.BaseRepository;
import com.selterel.basedomain.api.BaseApi;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies BaseApi by passing repositoryProvider.get() to module.provideBaseApi on every call; no
 * instance is held here.
 */
public final class ProvideBaseApiFactory implements Factory {
  private final AppModule module;

  /**
   * Asked for a repository on every provide(), so scoping of shared instances lies with this
   * provider.
   */
  private final Provider<BaseRepository> repositoryProvider;

  public ProvideBaseApiFactory(AppModule module, Provider<BaseRepository> repositoryProvider) {
    assert module != null;
    this.module = module;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Forwards to provide(), so the untyped and typed paths share one module call and one null
   * check.
   */
  @Override
  public Object get() {
    return provide();
  }

  public BaseApi provide() {
    BaseApi instance = module.provideBaseApi(repositoryProvider.get());
    // A null from the module is turned into an exception.
    if (instance == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return instance;
  }

  /**
   * Builds a new factory each time; nothing is shared between factories but the arguments.
   */
  public static Factory<BaseApi> create(
      AppModule module, Provider<BaseRepository> repositoryProvider) {
    return new ProvideBaseApiFactory(module, repositoryProvider);
  }
}
