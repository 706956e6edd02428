/*
 * Supplies DbUtils by calling AppModule.provideDbUtils on every get or provide. The factory caches
 * nothing, so each call reaches DbUtils.create again, and a null result raises
 * NullPointerException; create binds it to a module.
 */
package com.selterel.tga.clean.di.provider;

import com.selterel.basedomain.xutils.DbUtils;

import dagger.internal.Factory;

public final class AppDbUtilsFactory implements Factory<DbUtils> {
  private final AppModule module;


  @Override
  public DbUtils get() {
    return provide();
  }

  @SuppressWarnings("unchecked")
  public AppDbUtilsFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  public DbUtils provide() {
    final DbUtils result = module.provideDbUtils();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<DbUtils> create(AppModule module) {
    return new AppDbUtilsFactory(module);
  }
}
