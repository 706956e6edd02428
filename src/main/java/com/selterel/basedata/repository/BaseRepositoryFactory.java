/*
 * Builds BaseRepository instances for Dagger from five providers, one for each constructor
 * argument. The providers are stored once, and each get or create call asks every provider for a
 * value afresh and then passes those values straight to the constructor. Whether two repositories
 * share a client, mapper or session therefore depends on how each provider is scoped. newInstance
 * is a static shortcut that wraps the same five providers in a new factory.
 */
package com.selterel.basedata.repository;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.client.HttpClientProvider;
import com.selterel.basedata.net.interceptor.TimingInterceptor;
import com.selterel.basedomain.store.PrefStore;
import com.selterel.basedomain.store.UserSession;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BaseRepositoryFactory implements Factory<BaseRepository> {
  private final Provider<HttpClientProvider> serviceProvider;

  private final Provider<EntityMapper> mapperProvider;

  private final Provider<PrefStore> prefStoreProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<TimingInterceptor> interceptorProvider;

  public BaseRepositoryFactory(
      Provider<HttpClientProvider> serviceProvider,
      Provider<EntityMapper> mapperProvider,
      Provider<PrefStore> prefStoreProvider,
      Provider<UserSession> userSessionProvider,
      Provider<TimingInterceptor> interceptorProvider) {
    // These asserts act only when the JVM runs with assertions enabled. Without them a null
    // provider is stored silently and fails with a NullPointerException on the first get.
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert mapperProvider != null;
    this.mapperProvider = mapperProvider;
    assert prefStoreProvider != null;
    this.prefStoreProvider = prefStoreProvider;
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
    assert interceptorProvider != null;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public BaseRepository get() {
    // Delegates to create, so both entry points return a newly constructed BaseRepository on every
    // call.
    return create();
  }

  public BaseRepository create() {
    // The argument order must match the BaseRepository constructor: HTTP client provider, entity
    // mapper, preference store, user session, then timing interceptor.
    return new BaseRepository(
        serviceProvider.get(),
        mapperProvider.get(),
        prefStoreProvider.get(),
        userSessionProvider.get(),
        interceptorProvider.get());
  }

  public static Factory<BaseRepository> newInstance(
      Provider<HttpClientProvider> serviceProvider,
      Provider<EntityMapper> mapperProvider,
      Provider<PrefStore> prefStoreProvider,
      Provider<UserSession> userSessionProvider,
      Provider<TimingInterceptor> interceptorProvider) {
    return new BaseRepositoryFactory(
        serviceProvider,
        mapperProvider,
        prefStoreProvider,
        userSessionProvider,
        interceptorProvider);
  }
}
