/*
 * Exposes AppModule.provideEnvelopeApi as a Dagger Factory: the module and an EnvelopeRepository
 * provider are bound once, get() forwards to provide(), and provide() converts one repository per
 * call into an EnvelopeApi, failing on null.
 */
package com.selterel.basedata.di;

import com.selterel.basedata.repository.EnvelopeRepository;
import com.selterel.basedomain.api.EnvelopeApi;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies EnvelopeApi by passing repositoryProvider.get() to module.provideEnvelopeApi on every call; no
 * instance is retained between calls.
 */
public final class ProvideEnvelopeApiFactory implements Factory {
  private final AppModule module;

  /**
   * Asked for a repository on every provide(), so any sharing is decided by this provider's scope.
   */
  private final Provider<EnvelopeRepository> repositoryProvider;

  /**
   * Checks are asserts, so without assertions enabled a null argument only fails when provide()
   * runs.
   */
  public ProvideEnvelopeApiFactory(AppModule module, Provider<EnvelopeRepository> repositoryProvider) {
    assert module != null;
    this.module = module;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Forwards so the typed and untyped paths share one module call and one null check.
   */
  @Override
  public Object get() {
    return provide();
  }

  public EnvelopeApi provide() {
    EnvelopeApi instance = module.provideEnvelopeApi(repositoryProvider.get());
    // A null from the module is turned into an exception rather than returned.
    if (instance == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return instance;
  }

  /**
   * Static entry point; each call builds a new factory.
   */
  public static Factory<EnvelopeApi> create(
      AppModule module, Provider<EnvelopeRepository> repositoryProvider) {
    return new ProvideEnvelopeApiFactory(module, repositoryProvider);
  }
}
