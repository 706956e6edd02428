/*
 * Dagger Factory for SuperManagerCache that holds only a PrefStore Provider. Each get() asks the
 * Provider for a store and builds a new cache, so the in-memory ids are not shared between
 * instances built here.
 */
package com.selterel.basedata.repository.user.cache;

import com.selterel.basedomain.store.PrefStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SuperManagerCache_Factory implements Factory<SuperManagerCache> {
  private final Provider<PrefStore> prefStoreProvider;

  public SuperManagerCache_Factory(Provider<PrefStore> prefStoreProvider) {
    // This check runs only when JVM assertions are enabled.
    assert prefStoreProvider != null;
    this.prefStoreProvider = prefStoreProvider;
  }

  @Override
  public SuperManagerCache get() {
    return createInstance();
  }

  public SuperManagerCache createInstance() {
    return new SuperManagerCache(prefStoreProvider.get());
  }

  public static Factory<SuperManagerCache> create(Provider<PrefStore> prefStoreProvider) {
    return new SuperManagerCache_Factory(prefStoreProvider);
  }
}
