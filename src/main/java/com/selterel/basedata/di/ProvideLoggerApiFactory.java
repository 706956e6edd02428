/*
 * Exposes AppModule.provideLoggerApi as a Dagger Factory: the constructor binds the module and a
 * LoggerRepository provider, get() forwards to provide(), and provide() converts one repository
 * per call into a LoggerApi.
 */
package com.selterel.basedata.di;

import com.selterel.basedata.repository.LoggerRepository;
import com.selterel.basedomain.api.LoggerApi;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies LoggerApi via module.provideLoggerApi on every call, fetching the repository each time;
 * nothing is cached.
 */
public final class ProvideLoggerApiFactory implements Factory {
  private final AppModule module;

  /**
   * Read on every provide(), so repository sharing depends on this provider's scope.
   */
  private final Provider<LoggerRepository> repositoryProvider;

  /**
   * Asserts apply only with assertions enabled; otherwise a null argument fails inside provide().
   */
  public ProvideLoggerApiFactory(AppModule module, Provider<LoggerRepository> repositoryProvider) {
    assert module != null;
    this.module = module;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Forwards so the typed and untyped paths share one null check.
   */
  @Override
  public Object get() {
    return provide();
  }

  public LoggerApi provide() {
    LoggerApi instance = module.provideLoggerApi(repositoryProvider.get());
    // A null result throws, so callers never receive null.
    if (instance == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return instance;
  }

  /**
   * Static entry point returning a new factory over the given arguments.
   */
  public static Factory<LoggerApi> create(
      AppModule module, Provider<LoggerRepository> repositoryProvider) {
    return new ProvideLoggerApiFactory(module, repositoryProvider);
  }
}
