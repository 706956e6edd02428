/*
 * Dagger Factory that pulls a PrefStore and an EntityMapper from their Providers on every get()
 * and passes them to a new UserCacheStore. There is no member injection step, because the class
 * has no injected members.
 */
package com.selterel.basedata.repository.user.cache;

import com.selterel.basedomain.store.PrefStore;
import com.selterel.basedomain.entity.EntityMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserCacheStore_Factory implements Factory<UserCacheStore> {
  private final Provider<PrefStore> prefStoreProvider;

  private final Provider<EntityMapper> entityMapperProvider;

  public UserCacheStore_Factory(
      Provider<PrefStore> prefStoreProvider, Provider<EntityMapper> entityMapperProvider) {
    // These null checks run only when JVM assertions are enabled.
    assert prefStoreProvider != null;
    this.prefStoreProvider = prefStoreProvider;
    assert entityMapperProvider != null;
    this.entityMapperProvider = entityMapperProvider;
  }

  @Override
  public UserCacheStore get() {
    return createInstance();
  }

  public UserCacheStore createInstance() {
    // Dependencies are requested in constructor order, and a new store object is built on every
    // call.
    return new UserCacheStore(prefStoreProvider.get(), entityMapperProvider.get());
  }

  public static Factory<UserCacheStore> create(
      Provider<PrefStore> prefStoreProvider, Provider<EntityMapper> entityMapperProvider) {
    return new UserCacheStore_Factory(prefStoreProvider, entityMapperProvider);
  }
}
