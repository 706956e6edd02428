/*
 * Supplies the Handler-backed Executor from AppModule.provideExecutor. The factory caches nothing,
 * so each get or provide makes a new Executor whose Handler binds to the calling thread's Looper,
 * and a null result raises NullPointerException.
 */
package com.selterel.tga.clean.di.provider;

import java.util.concurrent.Executor;

import dagger.internal.Factory;

public final class AppExecutorFactory implements Factory<Executor> {
  private final AppModule module;


  @Override
  public Executor get() {
    return provide();
  }

  @SuppressWarnings("unchecked")
  public AppExecutorFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  public Executor provide() {
    final Executor result = module.provideExecutor();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<Executor> create(AppModule module) {
    return new AppExecutorFactory(module);
  }
}
