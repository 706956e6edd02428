/*
 * Exposes AppModule.provideLiveStateApi as a Dagger Factory: the module and a
 * RoomLiveStateRepository provider are fixed at construction, get() forwards to provide(), and
 * provide() turns one repository per call into a LiveStateApi, failing on null.
 */
package com.selterel.basedata.di;

import com.selterel.basedata.repository.RoomLiveStateRepository;
import com.selterel.basedomain.api.LiveStateApi;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies LiveStateApi via module.provideLiveStateApi on every call, asking the repository provider each
 * time; nothing is cached.
 */
public final class ProvideLiveStateApiFactory implements Factory {
  private final AppModule module;

  /**
   * Asked for a repository on every provide(), so sharing across calls follows this provider's
   * scoping.
   */
  private final Provider<RoomLiveStateRepository> repositoryProvider;

  /**
   * Checks are asserts; without assertions enabled a null argument only fails when provide() runs.
   */
  public ProvideLiveStateApiFactory(AppModule module, Provider<RoomLiveStateRepository> repositoryProvider) {
    assert module != null;
    this.module = module;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Delegation keeps one module call and one null check for both paths.
   */
  @Override
  public Object get() {
    return provide();
  }

  public LiveStateApi provide() {
    LiveStateApi instance = module.provideLiveStateApi(repositoryProvider.get());
    // A null from the module is turned into an exception rather than returned.
    if (instance == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return instance;
  }

  /**
   * Static entry point creating a new factory each call.
   */
  public static Factory<LiveStateApi> create(
      AppModule module, Provider<RoomLiveStateRepository> repositoryProvider) {
    return new ProvideLiveStateApiFactory(module, repositoryProvider);
  }
}
