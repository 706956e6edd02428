/*
 * Supplies Store by calling AppModule.provideStore, which constructs a new Store on each call. get
 * forwards to provide, a null result throws NullPointerException, and create binds the factory to
 * a module.
 */
package com.selterel.tga.clean.di.provider;

import com.selterel.tga.clean.store.Store;

import dagger.internal.Factory;

public final class AppStoreFactory implements Factory<Store> {
  private final AppModule module;


  @Override
  public Store get() {
    return provide();
  }

  @SuppressWarnings("unchecked")
  public AppStoreFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  public Store provide() {
    final Store result = module.provideStore();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<Store> create(AppModule module) {
    return new AppStoreFactory(module);
  }
}
