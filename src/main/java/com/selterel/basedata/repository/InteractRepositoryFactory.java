/*
 * A Dagger factory for InteractRepository. get builds a new instance on each call from the five
 * providers and then runs member injection on it, and create is the static entry point that wires
 * those providers in.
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
 * Builds InteractRepository through its constructor, then applies member injection.
 */
public final class InteractRepositoryFactory implements Factory<InteractRepository> {
  /**
   * This injector runs after construction, so any field it sets is not yet set while the
   * InteractRepository constructor is running.
   */
  private final MembersInjector<InteractRepository> membersInjector;
  private final Provider<HttpClientProvider> apiProvider;
  private final Provider<EntityMapper> mapperProvider;
  private final Provider<PrefStore> prefStoreProvider;
  private final Provider<UserSession> userSessionProvider;
  private final Provider<TimingInterceptor> interceptorProvider;

  /**
   * The null checks are plain assert statements. They have an effect only when the JVM runs with
   * assertions enabled, and otherwise a null provider fails later, inside get.
   */
  public InteractRepositoryFactory(MembersInjector<InteractRepository> membersInjector, Provider<HttpClientProvider> apiProvider, Provider<EntityMapper> mapperProvider, Provider<PrefStore> prefStoreProvider, Provider<UserSession> userSessionProvider, Provider<TimingInterceptor> interceptorProvider) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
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
  public InteractRepository get() {  
    // Each provider is asked for its value on every call to get. Whether two repositories share a
    // dependency therefore depends on how that provider is scoped.
    InteractRepository instance = new InteractRepository(apiProvider.get(), mapperProvider.get(), prefStoreProvider.get(), userSessionProvider.get(), interceptorProvider.get());
    // Member injection has to follow the constructor call because it needs the finished instance.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Does nothing more than call the constructor. It is kept as a static method so callers can
   * obtain the factory through its Factory interface.
   */
  public static Factory<InteractRepository> create(MembersInjector<InteractRepository> membersInjector, Provider<HttpClientProvider> apiProvider, Provider<EntityMapper> mapperProvider, Provider<PrefStore> prefStoreProvider, Provider<UserSession> userSessionProvider, Provider<TimingInterceptor> interceptorProvider) {  
    return new InteractRepositoryFactory(membersInjector, apiProvider, mapperProvider, prefStoreProvider, userSessionProvider, interceptorProvider);
  }
}
