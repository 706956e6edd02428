/*
 * A Dagger factory for RoomLiveStateRepository. get constructs a new repository from the five
 * provider values on each call and then runs member injection on it. create forwards its providers
 * to the constructor.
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

public final class RoomLiveStateRepositoryFactory implements Factory<RoomLiveStateRepository> {
  /**
   * Applied after construction, so any fields it injects are not yet set while the
   * RoomLiveStateRepository constructor is running.
   */
  private final MembersInjector<RoomLiveStateRepository> membersInjector;
  private final Provider<HttpClientProvider> serviceProvider;
  private final Provider<EntityMapper> mapperProvider;
  private final Provider<PrefStore> prefStoreProvider;
  private final Provider<UserSession> userSessionProvider;
  private final Provider<TimingInterceptor> interceptorProvider;

  public RoomLiveStateRepositoryFactory(
      MembersInjector<RoomLiveStateRepository> membersInjector,
      Provider<HttpClientProvider> serviceProvider,
      Provider<EntityMapper> mapperProvider,
      Provider<PrefStore> prefStoreProvider,
      Provider<UserSession> userSessionProvider,
      Provider<TimingInterceptor> interceptorProvider) {
    // These assert checks have an effect only when JVM assertions are enabled. Otherwise a null
    // provider is stored here and fails later, inside get.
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
  public RoomLiveStateRepository get() {
    // A fresh repository is built on every call, and each provider is asked again. Whether
    // instances share a dependency depends on that provider's scope.
    RoomLiveStateRepository instance =
        new RoomLiveStateRepository(
            serviceProvider.get(),
            mapperProvider.get(),
            prefStoreProvider.get(),
            userSessionProvider.get(),
            interceptorProvider.get());
    // Member injection has to come after the constructor because it works on the finished
    // instance.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Forwards its arguments unchanged to the constructor and returns the factory through its
   * Factory interface, so callers depend only on that type.
   */
  public static Factory<RoomLiveStateRepository> create(
      MembersInjector<RoomLiveStateRepository> membersInjector,
      Provider<HttpClientProvider> serviceProvider,
      Provider<EntityMapper> mapperProvider,
      Provider<PrefStore> prefStoreProvider,
      Provider<UserSession> userSessionProvider,
      Provider<TimingInterceptor> interceptorProvider) {
    return new RoomLiveStateRepositoryFactory(
        membersInjector, serviceProvider, mapperProvider, prefStoreProvider, userSessionProvider, interceptorProvider);
  }
}
