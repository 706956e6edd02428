/*
 * Creates ShareRepository instances for dependency injection. Each request pulls one value from
 * every provider, passes them to the constructor, then hands the new object to the members
 * injector. Nothing is cached, so whether two repositories share a client or a store depends only
 * on what the providers return. get() and create() do the same work; newInstance only wraps the
 * constructor.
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
 * Builds ShareRepository from six providers. Each get() returns a new repository; no instance is
 * kept between calls.
 */
public final class ShareRepositoryFactory implements Factory<ShareRepository> {
  /**
   * Applied to every instance after construction; it fills any injectable members of the new
   * repository.
   */
  private final MembersInjector<ShareRepository> membersInjector;

  /**
   * One provider per constructor parameter. Each is held for the factory's lifetime and queried
   * anew on every create().
   */
  private final Provider<HttpClientProvider> serviceProvider;

  private final Provider<EntityMapper> mapperProvider;

  private final Provider<PrefStore> prefStoreProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<TimingInterceptor> interceptorProvider;

  public ShareRepositoryFactory(
      MembersInjector<ShareRepository> membersInjector,
      Provider<HttpClientProvider> serviceProvider,
      Provider<EntityMapper> mapperProvider,
      Provider<PrefStore> prefStoreProvider,
      Provider<UserSession> userSessionProvider,
      Provider<TimingInterceptor> interceptorProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider is caught only
    // when create() calls get() on it.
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

  @Override
  public ShareRepository get() {
    // A thin delegate, so injected callers going through get() and direct callers of create()
    // always build the repository the same way.
    return create();
  }

  public ShareRepository create() {
    // Arguments are positional and must match ShareRepository(service, mapper, cacheStore,
    // configStore, interceptor); swapping the two stores would still compile if their types ever
    // matched.
    ShareRepository instance =
        new ShareRepository(
            serviceProvider.get(),
            mapperProvider.get(),
            prefStoreProvider.get(),
            userSessionProvider.get(),
            interceptorProvider.get());
    // Member injection follows construction, so the constructor cannot rely on injected members.
    membersInjector.injectMembers(instance);
    // No reference is retained, so the caller owns the instance and a later call returns a
    // different object.
    return instance;
  }

  /**
   * Same as the constructor; providers are passed through unchanged.
   */
  public static Factory<ShareRepository> newInstance(
      MembersInjector<ShareRepository> membersInjector,
      Provider<HttpClientProvider> serviceProvider,
      Provider<EntityMapper> mapperProvider,
      Provider<PrefStore> prefStoreProvider,
      Provider<UserSession> userSessionProvider,
      Provider<TimingInterceptor> interceptorProvider) {
    // Only the constructor is called here, so nothing is resolved until get() or create() runs.
    return new ShareRepositoryFactory(
        membersInjector,
        serviceProvider,
        mapperProvider,
        prefStoreProvider,
        userSessionProvider,
        interceptorProvider);
  }
}
