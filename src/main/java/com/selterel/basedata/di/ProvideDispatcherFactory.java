/*
 * Exposes AppModule.provideDispatcher as a Dagger Factory for an okhttp3.Dispatcher; get()
 * forwards to provide(), which is the only place the module is called.
 */
package com.selterel.basedata.di;

import dagger.internal.Factory;

/**
 * Takes no dependencies. Each provide() calls module.provideDispatcher() again, and a null result
 * throws.
 */
public final class ProvideDispatcherFactory implements Factory {
  private final AppModule module;

  /**
   * The assert runs only with assertions enabled; otherwise a null module fails on the first
   * provide().
   */
  public ProvideDispatcherFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Object get() {
    return provide();
  }

  public okhttp3.Dispatcher provide() {
    okhttp3.Dispatcher instance = module.provideDispatcher();
    // Rejecting null here lets every consumer take the Dispatcher as non-null.
    if (instance == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return instance;
  }

  /**
   * Static entry point creating a new factory for the given module.
   */
  public static Factory<okhttp3.Dispatcher> create(AppModule module) {
    return new ProvideDispatcherFactory(module);
  }
}
