/*
 * Exposes AppModule.provideLiveApi as a Dagger Factory: the constructor binds the module and a
 * LiveRoomRepository provider, get() forwards to provide(), and provide() converts one repository
 * per call into a LiveApi, failing on null.
 */
package com.selterel.basedata.di;

import com.selterel.basedata.repository.LiveRoomRepository;
import com.selterel.basedomain.api.LiveApi;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies LiveApi via module.provideLiveApi on every call, asking the repository provider each
 * time; nothing is cached.
 */
public final class ProvideLiveApiFactory implements Factory {
  private final AppModule module;

  /**
   * Queried on every provide(); sharing of the repository is decided by this provider's scope.
   */
  private final Provider<LiveRoomRepository> repositoryProvider;

  /**
   * Asserts only run with assertions enabled, so a null argument may instead fail in provide().
   */
  public ProvideLiveApiFactory(AppModule module, Provider<LiveRoomRepository> repositoryProvider) {
    assert module != null;
    this.module = module;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Forwards so both paths share one null check.
   */
  @Override
  public Object get() {
    return provide();
  }

  public LiveApi provide() {
    LiveApi instance = module.provideLiveApi(repositoryProvider.get());
    // A null from the module is turned into an exception rather than returned.
    if (instance == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return instance;
  }

  /**
   * Static entry point building a new factory over the given arguments.
   */
  public static Factory<LiveApi> create(
      AppModule module, Provider<LiveRoomRepository> repositoryProvider) {
    return new ProvideLiveApiFactory(module, repositoryProvider);
  }
}
