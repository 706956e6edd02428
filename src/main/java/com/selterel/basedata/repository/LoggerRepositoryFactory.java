/*
 * A Dagger factory for LoggerRepository. Unlike the other repository factories, it also holds a
 * Context provider, and it passes that Context first because the constructor takes it first. Each
 * call to get builds a new instance from fresh provider values and then applies member injection
 * to it.
 */
package com.selterel.basedata.repository;

import android.content.Context;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.client.HttpClientProvider;
import com.selterel.basedata.net.interceptor.TimingInterceptor;
import com.selterel.basedomain.store.PrefStore;
import com.selterel.basedomain.store.UserSession;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoggerRepositoryFactory implements Factory<LoggerRepository> {
  private final MembersInjector<LoggerRepository> membersInjector;
  /**
   * Supplies the Context that is qualified with ContextLevel at the constructor. LoggerRepository
   * uses that Context only to read the network type.
   */
  private final Provider<Context> contextProvider;
  private final Provider<HttpClientProvider> serviceProvider;
  private final Provider<EntityMapper> mapperProvider;
  private final Provider<PrefStore> prefStoreProvider;
  private final Provider<UserSession> userSessionProvider;
  private final Provider<TimingInterceptor> interceptorProvider;

  /**
   * The assert checks take effect only when the JVM runs with assertions enabled. Otherwise a null
   * provider is stored here and fails only when get calls it.
   */
  public LoggerRepositoryFactory(
      MembersInjector<LoggerRepository> membersInjector,
      Provider<Context> contextProvider,
      Provider<HttpClientProvider> serviceProvider,
      Provider<EntityMapper> mapperProvider,
      Provider<PrefStore> prefStoreProvider,
      Provider<UserSession> userSessionProvider,
      Provider<TimingInterceptor> interceptorProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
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
  public LoggerRepository get() {
    // The arguments have to stay in the constructor's order: the Context first, then the service
    // factory, the mapper, the preference store, the session and the interceptor.
    LoggerRepository instance =
        new LoggerRepository(
            contextProvider.get(),
            serviceProvider.get(),
            mapperProvider.get(),
            prefStoreProvider.get(),
            userSessionProvider.get(),
            interceptorProvider.get());
    // Injection happens after construction, so fields that it fills in are not available inside
    // the LoggerRepository constructor.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Forwards the seven providers unchanged to the constructor. Whatever scope they have decides
   * whether instances share dependencies.
   */
  public static Factory<LoggerRepository> create(
      MembersInjector<LoggerRepository> membersInjector,
      Provider<Context> contextProvider,
      Provider<HttpClientProvider> serviceProvider,
      Provider<EntityMapper> mapperProvider,
      Provider<PrefStore> prefStoreProvider,
      Provider<UserSession> userSessionProvider,
      Provider<TimingInterceptor> interceptorProvider) {
    return new LoggerRepositoryFactory(
        membersInjector,
        contextProvider,
        serviceProvider,
        mapperProvider,
        prefStoreProvider,
        userSessionProvider,
        interceptorProvider);
  }
}
