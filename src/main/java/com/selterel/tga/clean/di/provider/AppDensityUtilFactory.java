/*
 * Wraps AppModule.provideDensityUtil as a Dagger Factory; create() builds it, and each get() goes
 * through provide(), which asks the module anew and caches nothing.
 */
package com.selterel.tga.clean.di.provider;

import com.selterel.sputils.util.DensityUtil;

import dagger.internal.Factory;

/**
 * Supplies the DensityUtil instance, initialising it with the application context on the first
 * request if none exists yet.
 */
public final class AppDensityUtilFactory implements Factory<DensityUtil> {
  private final AppModule module;


  @Override
  public DensityUtil get() {
    return provide();
  }

  @SuppressWarnings("unchecked")
  public AppDensityUtilFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  public DensityUtil provide() {
    final DensityUtil result = module.provideDensityUtil();
    // A null from the module becomes a NullPointerException here, so callers of get() never
    // receive null.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<DensityUtil> create(AppModule module) {
    return new AppDensityUtilFactory(module);
  }
}
