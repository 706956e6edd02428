/*
 * Builds a new ManagerUserDataSource on each get(), reading its four dependencies from their
 * providers at call time and passing them in constructor order: HTTP client provider, entity
 * mapper, cache selector and store. The factory holds no instance, so each call gets its own
 * source. create returns the same factory, typed as Factory. The constructor asserts reject null
 * providers only when assertions are enabled; otherwise a null surfaces in get().
 */
package com.selterel.basedata.repository.user.datasource;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.client.HttpClientProvider;
import com.selterel.basedata.repository.user.cache.UserCacheSelector;
import com.selterel.basedomain.store.PrefStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ManagerUserDataSourceFactory implements Factory<ManagerUserDataSource> {
  private final Provider<HttpClientProvider> apiCreatorProvider;

  private final Provider<EntityMapper> entityMapperProvider;

  private final Provider<UserCacheSelector> userCacheProvider;

  private final Provider<PrefStore> prefStoreProvider;

  public ManagerUserDataSourceFactory(
      Provider<HttpClientProvider> apiCreatorProvider,
      Provider<EntityMapper> entityMapperProvider,
      Provider<UserCacheSelector> userCacheProvider,
      Provider<PrefStore> prefStoreProvider) {
    assert apiCreatorProvider != null;
    this.apiCreatorProvider = apiCreatorProvider;
    assert entityMapperProvider != null;
    this.entityMapperProvider = entityMapperProvider;
    assert userCacheProvider != null;
    this.userCacheProvider = userCacheProvider;
    assert prefStoreProvider != null;
    this.prefStoreProvider = prefStoreProvider;
  }

  @Override
  public ManagerUserDataSource get() {
    return new ManagerUserDataSource(
        apiCreatorProvider.get(),
        entityMapperProvider.get(),
        userCacheProvider.get(),
        prefStoreProvider.get());
  }

  public static Factory<ManagerUserDataSource> create(
      Provider<HttpClientProvider> apiCreatorProvider,
      Provider<EntityMapper> entityMapperProvider,
      Provider<UserCacheSelector> userCacheProvider,
      Provider<PrefStore> prefStoreProvider) {
    return new ManagerUserDataSourceFactory(
        apiCreatorProvider, entityMapperProvider, userCacheProvider, prefStoreProvider);
  }
}
