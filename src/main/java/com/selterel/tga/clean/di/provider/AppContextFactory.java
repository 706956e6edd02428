/*
 * Exposes the application Context from AppModule by calling provideApplicationContext on each get
 * or provide call and throwing NullPointerException if that returns null; create binds the factory
 * to one module.
 */
package com.selterel.tga.clean.di.provider;

import android.content.Context;

import dagger.internal.Factory;

public final class AppContextFactory implements Factory<Context> {
  private final AppModule module;


  @Override
  public Context get() {
    return provide();
  }

  @SuppressWarnings("unchecked")
  public AppContextFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  public Context provide() {
    final Context result = module.provideApplicationContext();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<Context> create(AppModule module) {
    return new AppContextFactory(module);
  }
}
