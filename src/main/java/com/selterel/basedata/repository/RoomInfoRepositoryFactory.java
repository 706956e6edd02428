/*
 * Keeps six providers given to the constructor or to the static create(). Each get() asks five of
 * them for one value apiece, passes the values to the RoomInfoRepository constructor, and applies
 * the members injector before handing the repository back. Sharing of those dependencies between
 * repositories depends only on each provider's own scoping.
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

/**
 * Builds a new RoomInfoRepository on every get(); nothing is cached here, so each call yields its
 * own instance unless the caller scopes it.
 */
public final class RoomInfoRepositoryFactory implements Factory<RoomInfoRepository> {
  /**
   * Sets member-injected fields and methods on each repository after it is constructed.
   */
  private final MembersInjector<RoomInfoRepository> membersInjector;

  /**
   * Provides the HttpClientProvider, the first constructor argument.
   */
  private final Provider<HttpClientProvider> apiProvider;

  /**
   * Provides the EntityMapper, the second constructor argument.
   */
  private final Provider<EntityMapper> entityMapperProvider;

  /**
   * Provides the PrefStore, the third constructor argument.
   */
  private final Provider<PrefStore> prefStoreProvider;

  /**
   * Provides the UserSession, the fourth constructor argument.
   */
  private final Provider<UserSession> userSessionProvider;

  /**
   * Provides the TimingInterceptor, the fifth and last constructor argument.
   */
  private final Provider<TimingInterceptor> interceptorProvider;

  public RoomInfoRepositoryFactory(
      MembersInjector<RoomInfoRepository> membersInjector,
      Provider<HttpClientProvider> apiProvider,
      Provider<EntityMapper> entityMapperProvider,
      Provider<PrefStore> prefStoreProvider,
      Provider<UserSession> userSessionProvider,
      Provider<TimingInterceptor> interceptorProvider) {
    // Asserts fire only when assertions are enabled. Otherwise a null provider is kept and first
    // fails with a NullPointerException inside get().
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

  /**
   * Construction happens inline here, with no separate instance method to delegate to.
   */
  @Override
  public RoomInfoRepository get() {
    // Each provider is queried once per call, in the order of the RoomInfoRepository constructor
    // parameters.
    RoomInfoRepository instance =
        new RoomInfoRepository(
            apiProvider.get(),
            entityMapperProvider.get(),
            prefStoreProvider.get(),
            userSessionProvider.get(),
            interceptorProvider.get());
    // Runs after construction, so field or method injection is not yet visible inside the
    // constructor.
    membersInjector.injectMembers(instance);
    // Handed back only after injection, so callers always get a fully injected repository.
    return instance;
  }

  /**
   * Static shortcut equivalent to the constructor.
   */
  public static Factory<RoomInfoRepository> create(
      MembersInjector<RoomInfoRepository> membersInjector,
      Provider<HttpClientProvider> apiProvider,
      Provider<EntityMapper> entityMapperProvider,
      Provider<PrefStore> prefStoreProvider,
      Provider<UserSession> userSessionProvider,
      Provider<TimingInterceptor> interceptorProvider) {
    // Providers pass through unchanged; the constructor's asserts are the only null checks.
    return new RoomInfoRepositoryFactory(
        membersInjector,
        apiProvider,
        entityMapperProvider,
        prefStoreProvider,
        userSessionProvider,
        interceptorProvider);
  }
}
