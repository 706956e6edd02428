/*
 * Exposes AppModule.provideImApi as a Dagger Factory: the constructor binds the module and an
 * ImRemoteRepository provider, get() forwards to provide(), and provide() converts one repository
 * per call into an ImApi.
 */
package com.selterel.basedata.di;

import com.selterel.basedata.repository.im.ImRemoteRepository;
import com.selterel.basedomain.api.ImApi;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies ImApi via module.provideImApi on every call, fetching the repository each time; nothing
 * is cached.
 */
public final class ProvideImApiFactory implements Factory {
  private final AppModule module;

  /**
   * Asked for a repository on every provide(), so sharing across calls is decided by this
   * provider.
   */
  private final Provider<ImRemoteRepository> repositoryProvider;

  /**
   * Null checks are asserts; without assertions enabled a null argument fails later in provide().
   */
  public ProvideImApiFactory(AppModule module, Provider<ImRemoteRepository> repositoryProvider) {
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

  public ImApi provide() {
    ImApi instance = module.provideImApi(repositoryProvider.get());
    // A null result throws, so callers never receive null.
    if (instance == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return instance;
  }

  /**
   * Static entry point creating a new factory over the given arguments.
   */
  public static Factory<ImApi> create(
      AppModule module, Provider<ImRemoteRepository> repositoryProvider) {
    return new ProvideImApiFactory(module, repositoryProvider);
  }
}
