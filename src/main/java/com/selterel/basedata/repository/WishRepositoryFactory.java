/*
 * Produces WishRepository instances for Dagger by constructing one from five provider values and
 * then running the members injector on it. Each get reads all providers again and returns a new
 * object. The five values are passed in constructor order: HTTP client provider, mapper,
 * preference store, session, interceptor. The static create method wraps the six arguments into a
 * new factory without reading any provider.
 */
package com.selterel.basedata.repository;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.client.HttpClientProvider;
import com.selterel.basedata.net.interceptor.TimingInterceptor;
import com.selterel.basedomain.store.UserSession;
import com.selterel.basedomain.store.PrefStore;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class WishRepositoryFactory implements Factory<WishRepository> {
  /**
   * Applied to each repository once it exists. It is kept for the factory's lifetime.
   */
  private final MembersInjector<WishRepository> membersInjector;

  private final Provider<HttpClientProvider> apiProvider;

  private final Provider<EntityMapper> entityMapperProvider;

  private final Provider<PrefStore> prefStoreProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<TimingInterceptor> interceptorProvider;

  public WishRepositoryFactory(
      MembersInjector<WishRepository> membersInjector,
      Provider<HttpClientProvider> apiProvider,
      Provider<EntityMapper> entityMapperProvider,
      Provider<PrefStore> prefStoreProvider,
      Provider<UserSession> userSessionProvider,
      Provider<TimingInterceptor> interceptorProvider) {
    // The null checks depend on runtime assertions being enabled. When they are off, the first get
    // is where a null provider fails.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert entityMapperProvider != null;
    this.entityMapperProvider = entityMapperProvider;
    assert prefStoreProvider != null;
    this.prefStoreProvider = prefStoreProvider;
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
    assert interceptorProvider != null;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public WishRepository get() {
    WishRepository instance =
        new WishRepository(
            apiProvider.get(),
            entityMapperProvider.get(),
            prefStoreProvider.get(),
            userSessionProvider.get(),
            interceptorProvider.get());
    // This call comes after the constructor so it can work on the finished object. It completes
    // injection before the instance leaves the factory.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<WishRepository> create(
      MembersInjector<WishRepository> membersInjector,
      Provider<HttpClientProvider> apiProvider,
      Provider<EntityMapper> entityMapperProvider,
      Provider<PrefStore> prefStoreProvider,
      Provider<UserSession> userSessionProvider,
      Provider<TimingInterceptor> interceptorProvider) {
    return new WishRepositoryFactory(
        membersInjector,
        apiProvider,
        entityMapperProvider,
        prefStoreProvider,
        userSessionProvider,
        interceptorProvider);
  }
}
