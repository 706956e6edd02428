/*
 * Exposes AppModule.provideExBeansApi as a Dagger Factory: the constructor binds the module and an
 * ExBeansRepository provider, get() forwards to provide(), and provide() turns one repository per
 * call into an ExBeansApi, failing on null.
 */
package com.selterel.basedata.di;

import com.selterel.basedata.repository.ExBeansRepository;
import com.selterel.basedomain.api.ExBeansApi;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies ExBeansApi by passing repositoryProvider.get() to module.provideExBeansApi on every call; no
 * instance is retained between calls.
 */
public final class ProvideExBeansApiFactory implements Factory {
  private final AppModule module;

  /**
   * Read on each provide(), so repository sharing between calls depends on this provider's
   * scoping.
   */
  private final Provider<ExBeansRepository> repositoryProvider;

  /**
   * Asserts apply only with assertions enabled; otherwise a null argument fails later in
   * provide().
   */
  public ProvideExBeansApiFactory(AppModule module, Provider<ExBeansRepository> repositoryProvider) {
    assert module != null;
    this.module = module;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Delegation keeps a single module call and null check for both paths.
   */
  @Override
  public Object get() {
    return provide();
  }

  public ExBeansApi provide() {
    ExBeansApi instance = module.provideExBeansApi(repositoryProvider.get());
    // A null from the module is turned into an exception rather than returned.
    if (instance == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return instance;
  }

  /**
   * Static entry point creating a new factory over the given arguments.
   */
  public static Factory<ExBeansApi> create(
      AppModule module, Provider<ExBeansRepository> repositoryProvider) {
    return new ProvideExBeansApiFactory(module, repositoryProvider);
  }
}
