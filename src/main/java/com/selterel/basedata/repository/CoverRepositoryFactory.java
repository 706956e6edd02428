/*
 * Stores six Dagger providers and turns them into CoverRepository objects. get() defers to
 * create(), which asks each of five providers for one value, calls the constructor with them and
 * then applies the members injector. Here create() is the instance-building method and
 * newInstance() is the static entry point, the reverse of the names in BlockUserRepositoryFactory.
 */
package com.selterel.basedata.repository;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.client.HttpClientProvider;
import com.selterel.basedata.net.interceptor.TimingInterceptor;
import com.selterel.basedomain.store.PrefStore;
import com.selterel.basedomain.store.UserSession;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds CoverRepository from six providers. Nothing is cached here, so every get() returns a new
 * repository built from freshly requested dependencies.
 */
public final class CoverRepositoryFactory implements Factory<CoverRepository> {
  /**
   * Fills the member-injected fields and methods of each repository once construction is done.
   */
  private final MembersInjector<CoverRepository> membersInjector;

  /**
   * Yields the HttpClientProvider handed to the repository as its first argument.
   */
  private final Provider<HttpClientProvider> serviceProvider;

  /**
   * Yields the EntityMapper, the second constructor argument.
   */
  private final Provider<EntityMapper> mapperProvider;

  /**
   * Yields the PrefStore, the third constructor argument.
   */
  private final Provider<PrefStore> prefStoreProvider;

  /**
   * Yields the UserSession, the fourth constructor argument.
   */
  private final Provider<UserSession> userSessionProvider;

  /**
   * Yields the TimingInterceptor, the last constructor argument.
   */
  private final Provider<TimingInterceptor> interceptorProvider;

  public CoverRepositoryFactory(
      MembersInjector<CoverRepository> membersInjector,
      Provider<HttpClientProvider> serviceProvider,
      Provider<EntityMapper> mapperProvider,
      Provider<PrefStore> prefStoreProvider,
      Provider<UserSession> userSessionProvider,
      Provider<TimingInterceptor> interceptorProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider goes unnoticed
    // until create() calls get() on it and throws NullPointerException.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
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

  /**
   * get() only forwards to create(), so both build repositories in the same way.
   */
  @Override
  public CoverRepository get() {
    return create();
  }

  public CoverRepository create() {
    // Arguments are positional and must stay in the order the CoverRepository constructor takes
    // them.
    CoverRepository instance =
        new CoverRepository(
            serviceProvider.get(),
            mapperProvider.get(),
            prefStoreProvider.get(),
            userSessionProvider.get(),
            interceptorProvider.get());
    // Member injection runs after construction, so injected fields are not yet set while the
    // constructor body runs.
    membersInjector.injectMembers(instance);
    // The instance is returned only after injection, so callers never receive a repository whose
    // injected members are still unset.
    return instance;
  }

  /**
   * Equivalent to calling the constructor; every provider is passed through unchanged.
   */
  public static Factory<CoverRepository> newInstance(
      MembersInjector<CoverRepository> membersInjector,
      Provider<HttpClientProvider> serviceProvider,
      Provider<EntityMapper> mapperProvider,
      Provider<PrefStore> prefStoreProvider,
      Provider<UserSession> userSessionProvider,
      Provider<TimingInterceptor> interceptorProvider) {
    return new CoverRepositoryFactory(
        membersInjector,
        serviceProvider,
        mapperProvider,
        prefStoreProvider,
        userSessionProvider,
        interceptorProvider);
  }
}
