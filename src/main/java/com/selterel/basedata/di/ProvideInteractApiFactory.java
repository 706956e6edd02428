/*
 * Exposes AppModule.provideInteractApi as a Dagger Factory: the constructor binds the module and
 * an InteractRepository provider, get() forwards to provide(), and provide() converts one
 * repository per call into an InteractApi, failing on null.
 */
package com.selterel.basedata.di;

import com.selterel.basedata.repository.InteractRepository;
import com.selterel.basedomain.api.InteractApi;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies InteractApi via module.provideInteractApi on every call, asking the repository provider each
 * time; nothing is cached.
 */
public final class ProvideInteractApiFactory implements Factory {
  private final AppModule module;

  /**
   * Asked once per provide(), so repository sharing between calls follows this provider's scope.
   */
  private final Provider<InteractRepository> repositoryProvider;

  /**
   * Checks are asserts only, so without assertions enabled a null argument fails when provide()
   * first runs.
   */
  public ProvideInteractApiFactory(AppModule module, Provider<InteractRepository> repositoryProvider) {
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

  public InteractApi provide() {
    InteractApi instance = module.provideInteractApi(repositoryProvider.get());
    // A null from the module is turned into an exception rather than returned.
    if (instance == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return instance;
  }

  /**
   * Static entry point creating a new factory over the given arguments.
   */
  public static Factory<InteractApi> create(
      AppModule module, Provider<InteractRepository> repositoryProvider) {
    return new ProvideInteractApiFactory(module, repositoryProvider);
  }
}
