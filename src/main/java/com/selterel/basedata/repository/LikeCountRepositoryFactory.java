/*
 * The constructor or the static create() keeps six providers. Each get() pulls one value from each
 * of five providers, constructs the repository and applies the members injector before returning
 * it. Whether those dependencies are shared between repositories depends on how each provider is
 * scoped.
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
 * Builds a new LikeCountRepository on every get(); nothing is cached here, so any scoping has to
 * come from whoever holds this factory.
 */
public final class LikeCountRepositoryFactory implements Factory<LikeCountRepository> {
  /**
   * Applied to every new repository after construction, to set its member-injected fields and
   * methods.
   */
  private final MembersInjector<LikeCountRepository> membersInjector;
  /**
   * Source of the HttpClientProvider, the first constructor argument.
   */
  private final Provider<HttpClientProvider> serviceProvider;
  /**
   * Source of the EntityMapper, the second argument.
   */
  private final Provider<EntityMapper> mapperProvider;
  /**
   * Source of the PrefStore, the third argument.
   */
  private final Provider<PrefStore> prefStoreProvider;
  /**
   * Source of the UserSession, the fourth argument.
   */
  private final Provider<UserSession> userSessionProvider;
  /**
   * Source of the TimingInterceptor, the fifth and last argument.
   */
  private final Provider<TimingInterceptor> interceptorProvider;

  public LikeCountRepositoryFactory(
      MembersInjector<LikeCountRepository> membersInjector,
      Provider<HttpClientProvider> serviceProvider,
      Provider<EntityMapper> mapperProvider,
      Provider<PrefStore> prefStoreProvider,
      Provider<UserSession> userSessionProvider,
      Provider<TimingInterceptor> interceptorProvider) {
    // These asserts only run when assertions are enabled. Otherwise a null provider is stored
    // silently and fails later, at get().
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
   * Builds the repository inline instead of through a separate instance method, unlike the other
   * repository factories in this package.
   */
  @Override
  public LikeCountRepository get() {
    // Each provider is asked once per get(), in constructor parameter order.
    LikeCountRepository instance =
        new LikeCountRepository(
            serviceProvider.get(),
            mapperProvider.get(),
            prefStoreProvider.get(),
            userSessionProvider.get(),
            interceptorProvider.get());
    // Member injection runs after the constructor returns, so injected fields are still unset
    // while the constructor runs.
    membersInjector.injectMembers(instance);
    // Returned only after injection has finished, so callers never see a repository with
    // member-injected values still unset.
    return instance;
  }

  /**
   * Static entry point. It behaves exactly like calling the constructor.
   */
  public static Factory<LikeCountRepository> create(
      MembersInjector<LikeCountRepository> membersInjector,
      Provider<HttpClientProvider> serviceProvider,
      Provider<EntityMapper> mapperProvider,
      Provider<PrefStore> prefStoreProvider,
      Provider<UserSession> userSessionProvider,
      Provider<TimingInterceptor> interceptorProvider) {
    // Providers are passed through unchanged, and no null check happens here beyond the
    // constructor's asserts.
    return new LikeCountRepositoryFactory(
        membersInjector, serviceProvider, mapperProvider, prefStoreProvider, userSessionProvider, interceptorProvider);
  }
}
