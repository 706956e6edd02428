/*
 * Builds UpStreamRepository instances for dependency injection: it resolves five providers, calls
 * the constructor, then runs the members injector on the result. Unlike ShareRepositoryFactory,
 * there is no separate instance create(). get() does the work itself, and the static create only
 * wraps the constructor. Whether instances share dependencies depends only on what the providers
 * return.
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
 * Yields a separate UpStreamRepository per get() call; no caching happens here.
 */
public final class UpStreamRepositoryFactory implements Factory<UpStreamRepository> {
  /**
   * Runs after the constructor on every new instance and fills its injectable members.
   */
  private final MembersInjector<UpStreamRepository> membersInjector;

  /**
   * Each provider below feeds one constructor parameter and is kept for the factory's lifetime.
   * None of them is called until get().
   */
  private final Provider<HttpClientProvider> apiProvider;

  private final Provider<EntityMapper> entityMapperProvider;

  private final Provider<PrefStore> prefStoreProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<TimingInterceptor> interceptorProvider;

  public UpStreamRepositoryFactory(
      MembersInjector<UpStreamRepository> membersInjector,
      Provider<HttpClientProvider> apiProvider,
      Provider<EntityMapper> entityMapperProvider,
      Provider<PrefStore> prefStoreProvider,
      Provider<UserSession> userSessionProvider,
      Provider<TimingInterceptor> interceptorProvider) {
    // These lines do nothing unless assertions are enabled. A null provider then only surfaces as
    // a NullPointerException from get().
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
   * An exception from any provider or from the constructor propagates out of get(), and no
   * instance is member-injected.
   */
  @Override
  public UpStreamRepository get() {
    // Providers are resolved freshly on each call, once each, in constructor argument order.
    UpStreamRepository instance =
        new UpStreamRepository(
            apiProvider.get(),
            entityMapperProvider.get(),
            prefStoreProvider.get(),
            userSessionProvider.get(),
            interceptorProvider.get());
    // Happens only after the constructor returns, so the constructor cannot depend on field- or
    // method-injected members.
    membersInjector.injectMembers(instance);
    // The factory keeps no reference to the instance, so every call hands back a distinct object
    // owned by the caller.
    return instance;
  }

  /**
   * Static factory returning the same thing as new UpStreamRepositoryFactory(...).
   */
  public static Factory<UpStreamRepository> create(
      MembersInjector<UpStreamRepository> membersInjector,
      Provider<HttpClientProvider> apiProvider,
      Provider<EntityMapper> entityMapperProvider,
      Provider<PrefStore> prefStoreProvider,
      Provider<UserSession> userSessionProvider,
      Provider<TimingInterceptor> interceptorProvider) {
    // Stores the providers without calling any of them; resolution waits until get().
    return new UpStreamRepositoryFactory(
        membersInjector,
        apiProvider,
        entityMapperProvider,
        prefStoreProvider,
        userSessionProvider,
        interceptorProvider);
  }
}
