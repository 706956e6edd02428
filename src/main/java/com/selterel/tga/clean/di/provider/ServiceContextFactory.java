/*
 * Supplies the service-level Context by calling ServiceModule.provideContext, which returns the
 * service itself, on each get or provide call. A null result throws NullPointerException; create
 * binds the factory to one module.
 */
package com.selterel.tga.clean.di.provider;

import android.content.Context;

import dagger.internal.Factory;

public final class ServiceContextFactory implements Factory<Context> {
  private final ServiceModule module;


  @Override
  public Context get() {
    return provide();
  }

  @SuppressWarnings("unchecked")
  public ServiceContextFactory(ServiceModule module) {
    assert module != null;
    this.module = module;
  }

  public Context provide() {
    final Context result = module.provideContext();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<Context> create(ServiceModule module) {
    return new ServiceContextFactory(module);
  }
}
