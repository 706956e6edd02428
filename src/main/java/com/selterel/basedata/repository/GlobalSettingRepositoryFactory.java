/*
 * Creates GlobalSettingRepository objects for Dagger by calling the constructor with one value
 * from each of five providers and then running the members injector on the result. Providers are
 * read on every get, so each call yields a new repository, whose shared dependencies depend on
 * provider scoping. The static create method builds the factory from the same six arguments in the
 * same order.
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

public final class GlobalSettingRepositoryFactory implements Factory<GlobalSettingRepository> {
  /**
   * Completes each repository after its constructor returns. It is shared by all get calls.
   */
  private final MembersInjector<GlobalSettingRepository> membersInjector;

  private final Provider<HttpClientProvider> apiProvider;

  private final Provider<EntityMapper> entityMapperProvider;

  private final Provider<PrefStore> prefStoreProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<TimingInterceptor> interceptorProvider;

  public GlobalSettingRepositoryFactory(
      MembersInjector<GlobalSettingRepository> membersInjector,
      Provider<HttpClientProvider> apiProvider,
      Provider<EntityMapper> entityMapperProvider,
      Provider<PrefStore> prefStoreProvider,
      Provider<UserSession> userSessionProvider,
      Provider<TimingInterceptor> interceptorProvider) {
    // These checks work only when assertions are enabled. With them off, a null argument is stored
    // and the first get throws instead.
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
  public GlobalSettingRepository get() {
    GlobalSettingRepository instance =
        new GlobalSettingRepository(
            apiProvider.get(),
            entityMapperProvider.get(),
            prefStoreProvider.get(),
            userSessionProvider.get(),
            interceptorProvider.get());
    // Injection must follow construction because it operates on the existing instance. This
    // repository makes no service lookup in its constructor, since every method creates its
    // DeviceActivityApi when called.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<GlobalSettingRepository> create(
      MembersInjector<GlobalSettingRepository> membersInjector,
      Provider<HttpClientProvider> apiProvider,
      Provider<EntityMapper> entityMapperProvider,
      Provider<PrefStore> prefStoreProvider,
      Provider<UserSession> userSessionProvider,
      Provider<TimingInterceptor> interceptorProvider) {
    return new GlobalSettingRepositoryFactory(
        membersInjector,
        apiProvider,
        entityMapperProvider,
        prefStoreProvider,
        userSessionProvider,
        interceptorProvider);
  }
}
