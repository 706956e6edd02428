/*
 * A Dagger factory for LiveRoomRepository. Each call to get asks all five providers for a value,
 * passes them to the constructor in the order it expects, and then applies member injection to the
 * new instance before returning it.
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

public final class LiveRoomRepositoryFactory implements Factory<LiveRoomRepository> {
  /**
   * Runs after the constructor. Fields it injects are therefore unavailable while the
   * LiveRoomRepository constructor is running.
   */
  private final MembersInjector<LiveRoomRepository> membersInjector;
  private final Provider<HttpClientProvider> serviceProvider;
  private final Provider<EntityMapper> mapperProvider;
  private final Provider<PrefStore> prefStoreProvider;
  private final Provider<UserSession> userSessionProvider;
  private final Provider<TimingInterceptor> interceptorProvider;

  public LiveRoomRepositoryFactory(
      MembersInjector<LiveRoomRepository> membersInjector,
      Provider<HttpClientProvider> serviceProvider,
      Provider<EntityMapper> mapperProvider,
      Provider<PrefStore> prefStoreProvider,
      Provider<UserSession> userSessionProvider,
      Provider<TimingInterceptor> interceptorProvider) {
    // These checks depend on JVM assertions. When assertions are disabled, a null provider is
    // accepted here and fails only later, when get calls it.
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
  public LiveRoomRepository get() {
    // A new repository is built on every call, and each provider is asked again. How far
    // dependencies are shared between instances depends on each provider's scope.
    LiveRoomRepository instance =
        new LiveRoomRepository(
            serviceProvider.get(),
            mapperProvider.get(),
            prefStoreProvider.get(),
            userSessionProvider.get(),
            interceptorProvider.get());
    // Member injection needs the constructed instance, so it can only follow the constructor call.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * A static entry point that forwards its arguments unchanged to the constructor and returns the
   * factory typed as its Factory interface.
   */
  public static Factory<LiveRoomRepository> create(
      MembersInjector<LiveRoomRepository> membersInjector,
      Provider<HttpClientProvider> serviceProvider,
      Provider<EntityMapper> mapperProvider,
      Provider<PrefStore> prefStoreProvider,
      Provider<UserSession> userSessionProvider,
      Provider<TimingInterceptor> interceptorProvider) {
    return new LiveRoomRepositoryFactory(
        membersInjector,
        serviceProvider,
        mapperProvider,
        prefStoreProvider,
        userSessionProvider, interceptorProvider);
  }
}
