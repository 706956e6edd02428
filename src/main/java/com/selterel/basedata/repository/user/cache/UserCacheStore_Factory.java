package com.selterel.basedata.repository.user.cache;

import com.selterel.basedomain.store.PrefStore;
import com.selterel.basedomain.entity.EntityMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Plain constructor injection with no members injector. Every get() returns a new UserCacheStore.
 */
public final class UserCacheStore_Factory implements Factory<UserCacheStore> {
  private final Provider<PrefStore> storeProvider;

  private final Provider<EntityMapper> entityMapperProvider;

  public UserCacheStore_Factory(
      Provider<PrefStore> storeProvider, Provider<EntityMapper> entityMapperProvider) {
    // These null checks run only when assertions are enabled.
    assert storeProvider != null;
    this.storeProvider = storeProvider;
    assert entityMapperProvider != null;
    this.entityMapperProvider = entityMapperProvider;
  }

  @Override
  public UserCacheStore get() {
    return createInstance();
  }

  public UserCacheStore createInstance() {
    return new UserCacheStore(storeProvider.get(), entityMapperProvider.get());
  }

  public static Factory<UserCacheStore> create(
      Provider<PrefStore> storeProvider, Provider<EntityMapper> entityMapperProvider) {
    return new UserCacheStore_Factory(storeProvider, entityMapperProvider);
  }
}
