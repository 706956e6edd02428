package com.selterel.basedata.repository;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.client.HttpClientProvider;
import com.selterel.basedata.net.interceptor.TimingInterceptor;
import com.selterel.basedomain.store.PrefStore;
import com.selterel.basedomain.store.UserSession;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class InteractRepositoryFactory implements Factory<InteractRepository> {
  private final MembersInjector<InteractRepository> membersInjector;
  private final Provider<HttpClientProvider> serviceProvider;
  private final Provider<EntityMapper> mapperProvider;
  private final Provider<PrefStore> settingsProvider;
  private final Provider<UserSession> userCacheProvider;
  private final Provider<TimingInterceptor> interceptorProvider;

  public InteractRepositoryFactory(
      MembersInjector<InteractRepository> membersInjector,
      Provider<HttpClientProvider> serviceProvider,
      Provider<EntityMapper> mapperProvider,
      Provider<PrefStore> settingsProvider,
      Provider<UserSession> userCacheProvider,
      Provider<TimingInterceptor> interceptorProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert mapperProvider != null;
    this.mapperProvider = mapperProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert userCacheProvider != null;
    this.userCacheProvider = userCacheProvider;
    assert interceptorProvider != null;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public InteractRepository get() {
    InteractRepository instance =
        new InteractRepository(
            serviceProvider.get(),
            mapperProvider.get(),
            settingsProvider.get(),
            userCacheProvider.get(),
            interceptorProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<InteractRepository> create(
      MembersInjector<InteractRepository> membersInjector,
      Provider<HttpClientProvider> serviceProvider,
      Provider<EntityMapper> mapperProvider,
      Provider<PrefStore> settingsProvider,
      Provider<UserSession> userCacheProvider,
      Provider<TimingInterceptor> interceptorProvider) {
    return new InteractRepositoryFactory(
        membersInjector,
        serviceProvider,
        mapperProvider,
        settingsProvider,
        userCacheProvider, interceptorProvider);
  }
}
