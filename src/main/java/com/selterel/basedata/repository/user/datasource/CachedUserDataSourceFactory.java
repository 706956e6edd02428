/*
 * Builds a new CachedUserDataSource on each get(), taking the cache selector from its provider at
 * call time.
 */
package com.selterel.basedata.repository.user.datasource;

import com.selterel.basedata.repository.user.cache.UserCacheSelector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CachedUserDataSourceFactory implements Factory<CachedUserDataSource> {
  private final Provider<UserCacheSelector> userCacheProvider;

  public CachedUserDataSourceFactory(Provider<UserCacheSelector> userCacheProvider) {
    assert userCacheProvider != null;
    this.userCacheProvider = userCacheProvider;
  }

  @Override
  public CachedUserDataSource get() {
    return new CachedUserDataSource(userCacheProvider.get());
  }

  public static Factory<CachedUserDataSource> create(Provider<UserCacheSelector> userCacheProvider) {
    return new CachedUserDataSourceFactory(userCacheProvider);
  }
}
