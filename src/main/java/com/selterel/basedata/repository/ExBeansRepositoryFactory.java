/*
 * Supplies ExBeansRepository instances to the injector. Each create pulls one value from every
 * stored Provider, which means ExBeansRepository's constructor also builds its ExCoinInfoApi
 * service once per instance. Member injection then runs on the new object. The static newInstance
 * builds the factory from the same six arguments.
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

public final class ExBeansRepositoryFactory implements Factory<ExBeansRepository> {
  private final MembersInjector<ExBeansRepository> membersInjector;

  private final Provider<HttpClientProvider> serviceProvider;

  private final Provider<EntityMapper> mapperProvider;

  private final Provider<PrefStore> prefStoreProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<TimingInterceptor> interceptorProvider;

  public ExBeansRepositoryFactory(
      MembersInjector<ExBeansRepository> membersInjector,
      Provider<HttpClientProvider> serviceProvider,
      Provider<EntityMapper> mapperProvider,
      Provider<PrefStore> prefStoreProvider,
      Provider<UserSession> userSessionProvider,
      Provider<TimingInterceptor> interceptorProvider) {
    // These checks are skipped unless assertions are enabled, and in that case a null argument is
    // stored as is.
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
  public ExBeansRepository get() {
    // Each get builds a new repository through create; the factory holds no instance.
    return create();
  }

  public ExBeansRepository create() {
    // Arguments go in the constructor's order; the client from the first provider is the one the
    // constructor uses to create its service.
    ExBeansRepository instance =
        new ExBeansRepository(
            serviceProvider.get(),
            mapperProvider.get(),
            prefStoreProvider.get(),
            userSessionProvider.get(),
            interceptorProvider.get());
    // Member injection follows construction so it works on a fully built object.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point that returns the new factory as a Factory.
   */
  public static Factory<ExBeansRepository> newInstance(
      MembersInjector<ExBeansRepository> membersInjector,
      Provider<HttpClientProvider> serviceProvider,
      Provider<EntityMapper> mapperProvider,
      Provider<PrefStore> prefStoreProvider,
      Provider<UserSession> userSessionProvider,
      Provider<TimingInterceptor> interceptorProvider) {
    return new ExBeansRepositoryFactory(
        membersInjector,
        serviceProvider,
        mapperProvider,
        prefStoreProvider,
        userSessionProvider,
        interceptorProvider);
  }
}
