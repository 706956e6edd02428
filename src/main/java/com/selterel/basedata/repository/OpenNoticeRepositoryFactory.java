/*
 * Provides OpenNoticeRepository objects for Dagger. Every get requests one value from each of five
 * providers, builds a new repository with them in constructor order, and then passes it to the
 * members injector before returning it. Whether instances share a client or session depends only
 * on how the providers are scoped. The static create method is a shorthand that returns a new
 * factory holding the six arguments.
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

public final class OpenNoticeRepositoryFactory implements Factory<OpenNoticeRepository> {
  /**
   * Runs once per built repository and is kept for the factory's whole life.
   */
  private final MembersInjector<OpenNoticeRepository> membersInjector;

  private final Provider<HttpClientProvider> apiProvider;

  private final Provider<EntityMapper> entityMapperProvider;

  private final Provider<PrefStore> prefStoreProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<TimingInterceptor> interceptorProvider;

  public OpenNoticeRepositoryFactory(
      MembersInjector<OpenNoticeRepository> membersInjector,
      Provider<HttpClientProvider> apiProvider,
      Provider<EntityMapper> entityMapperProvider,
      Provider<PrefStore> prefStoreProvider,
      Provider<UserSession> userSessionProvider,
      Provider<TimingInterceptor> interceptorProvider) {
    // These asserts are skipped unless the JVM enables assertions. In that case a null is stored
    // and causes a NullPointerException at the first get.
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
  public OpenNoticeRepository get() {
    OpenNoticeRepository instance =
        new OpenNoticeRepository(
            apiProvider.get(),
            entityMapperProvider.get(),
            prefStoreProvider.get(),
            userSessionProvider.get(),
            interceptorProvider.get());
    // The injector needs the fully constructed object, so it is called after new and before the
    // instance is returned to the caller.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<OpenNoticeRepository> create(
      MembersInjector<OpenNoticeRepository> membersInjector,
      Provider<HttpClientProvider> apiProvider,
      Provider<EntityMapper> entityMapperProvider,
      Provider<PrefStore> prefStoreProvider,
      Provider<UserSession> userSessionProvider,
      Provider<TimingInterceptor> interceptorProvider) {
    return new OpenNoticeRepositoryFactory(
        membersInjector,
        apiProvider,
        entityMapperProvider,
        prefStoreProvider,
        userSessionProvider,
        interceptorProvider);
  }
}
