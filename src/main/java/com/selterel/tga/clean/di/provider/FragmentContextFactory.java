/*
 * Supplies the fragment-level Context through FragmentModule2.provideContext, which returns the
 * host activity. provide throws NullPointerException when that is null, which happens whenever the
 * fragment is detached at the moment the binding is resolved.
 */
package com.selterel.tga.clean.di.provider;

import android.content.Context;

import dagger.internal.Factory;

public final class FragmentContextFactory implements Factory<Context> {
  private final FragmentModule2 module;


  @Override
  public Context get() {
    return provide();
  }

  @SuppressWarnings("unchecked")
  public FragmentContextFactory(FragmentModule2 module) {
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

  public static Factory<Context> create(FragmentModule2 module) {
    return new FragmentContextFactory(module);
  }
}
