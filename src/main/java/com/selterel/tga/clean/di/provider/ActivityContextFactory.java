/*
 * Supplies the activity-level Context to injection by asking ActivityModule2.provideContext on
 * every get or provide call, with get just forwarding to provide. create is the static entry point
 * that binds one factory to one module.
 */
package com.selterel.tga.clean.di.provider;

import android.content.Context;

import dagger.internal.Factory;

public final class ActivityContextFactory implements Factory<Context> {
  private final ActivityModule2 module;


  @Override
  public Context get() {
    return provide();
  }

  @SuppressWarnings("unchecked")
  public ActivityContextFactory(ActivityModule2 module) {
    assert module != null;
    this.module = module;
  }

  public Context provide() {
    // A null from the module becomes a NullPointerException here, so nothing downstream ever
    // receives a null Context.
    final Context result = module.provideContext();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<Context> create(ActivityModule2 module) {
    return new ActivityContextFactory(module);
  }
}
