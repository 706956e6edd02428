/*
 * Turns six injected providers into FeedRepository instances. get() defers to create(), which
 * draws one value from each of the five collaborator providers, calls the constructor, and then
 * passes the result to the members injector. The static newInstance builds the factory itself, so
 * it is wired once and get() can then be called as often as needed.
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
 * Builds FeedRepository from six providers. Each get() returns a new repository; none is kept
 * between calls.
 */
public final class FeedRepositoryFactory implements Factory<FeedRepository> {
  /**
   * Applied to the finished object so any injected fields or methods on FeedRepository are filled
   * in after the constructor has run.
   */
  private final MembersInjector<FeedRepository> membersInjector;

  /**
   * Supplies the HttpClientProvider that becomes the repository's serviceFactory.
   */
  private final Provider<HttpClientProvider> serviceProvider;

  private final Provider<EntityMapper> mapperProvider;

  private final Provider<PrefStore> prefStoreProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<TimingInterceptor> interceptorProvider;

  public FeedRepositoryFactory(
      MembersInjector<FeedRepository> membersInjector,
      Provider<HttpClientProvider> serviceProvider,
      Provider<EntityMapper> mapperProvider,
      Provider<PrefStore> prefStoreProvider,
      Provider<UserSession> userSessionProvider,
      Provider<TimingInterceptor> interceptorProvider) {
    // The asserts run only when assertions are enabled at JVM start. Otherwise a null provider is
    // kept and shows up first as a NullPointerException inside create().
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
  public FeedRepository get() {
    // Delegating to create() means both entry points build and inject in exactly the same way.
    return create();
  }

  /**
   * Each provider is asked anew on every call, so sharing of collaborators is decided by the
   * providers' scoping.
   */
  public FeedRepository create() {
    // Arguments are positional and must match FeedRepository(service, mapper, cacheStore,
    // configStore, interceptor).
    FeedRepository instance =
        new FeedRepository(
            serviceProvider.get(),
            mapperProvider.get(),
            prefStoreProvider.get(),
            userSessionProvider.get(),
            interceptorProvider.get());
    // Member injection needs the constructed instance, so it cannot move before the constructor
    // call.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * The static builder here is named newInstance because create() in this class is the instance
   * method that builds a repository.
   */
  public static Factory<FeedRepository> newInstance(
      MembersInjector<FeedRepository> membersInjector,
      Provider<HttpClientProvider> serviceProvider,
      Provider<EntityMapper> mapperProvider,
      Provider<PrefStore> prefStoreProvider,
      Provider<UserSession> userSessionProvider,
      Provider<TimingInterceptor> interceptorProvider) {
    return new FeedRepositoryFactory(
        membersInjector,
        serviceProvider,
        mapperProvider,
        prefStoreProvider,
        userSessionProvider,
        interceptorProvider);
  }
}
