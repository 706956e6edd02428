/*
 * Connects Dagger to AppModule.providePreferenceStore. The Context is taken from contextProvider
 * at call time, not at construction, and the module method runs again on every get(), so this
 * class never holds a store.
 */
package com.selterel.basedata.di;

import android.content.Context;

import com.selterel.basedata.storage.PreferenceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for PreferenceStore. Each get() asks the provider for a Context and calls
 * providePreferenceStore with it.
 */
public final class ProvidePreferenceStoreFactory implements Factory<PreferenceStore> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public ProvidePreferenceStoreFactory(AppModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public PreferenceStore get() {
    // The Context is resolved first. If that provider throws, providePreferenceStore is never
    // reached.
    PreferenceStore provided = module.providePreferenceStore(contextProvider.get());
    // A null store throws NullPointerException, since the provider method is not @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Performs the same checks as the constructor. No PreferenceStore is built until get() is
   * called.
   */
  public static Factory<PreferenceStore> create(AppModule module,
      Provider<Context> contextProvider) {
    return new ProvidePreferenceStoreFactory(module, contextProvider);
  }
}
