/*
 * Produces ImRemoteRepository objects for dependency injection in two steps: construct with five
 * provider-supplied dependencies, then apply membersInjector. When membersInjector is an
 * ImRemoteRepositoryMembersInjector, that second step sets the BaseRepository members first and
 * imRepository last, so imRepository is assigned only after the constructor has finished. Each
 * get() pulls fresh values from every provider, and any scoping lives in the providers.
 */
package com.selterel.basedata.repository.im;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.client.HttpClientProvider;
import com.selterel.basedata.net.interceptor.TimingInterceptor;
import com.selterel.basedomain.store.PrefStore;
import com.selterel.basedomain.store.UserSession;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds an ImRemoteRepository through its constructor, then fills its injected fields; every
 * get() call returns a new instance.
 */
public final class ImRemoteRepositoryFactory implements Factory<ImRemoteRepository> {
  /**
   * Whatever implementation is passed here decides which members are set after construction. The
   * factory itself assigns no fields of the repository.
   */
  private final MembersInjector<ImRemoteRepository> membersInjector;

  /**
   * Five constructor dependencies, in parameter order. Each is called exactly once per get(), so a
   * provider that returns a new object each time gives every repository its own copy.
   */
  private final Provider<HttpClientProvider> netClientProvider;
  private final Provider<EntityMapper> entityMapperProvider;
  private final Provider<PrefStore> prefStoreProvider;
  private final Provider<UserSession> userSessionProvider;
  private final Provider<TimingInterceptor> interceptorProvider;

  public ImRemoteRepositoryFactory(MembersInjector<ImRemoteRepository> membersInjector,
                           Provider<HttpClientProvider> netClientProvider,
                           Provider<EntityMapper> entityMapperProvider,
                           Provider<PrefStore> prefStoreProvider,
                           Provider<UserSession> userSessionProvider,
                           Provider<TimingInterceptor> interceptorProvider) {
    // These asserts only run when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later, inside get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert netClientProvider != null;
    this.netClientProvider = netClientProvider;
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
   * If any provider or the constructor throws, no instance is left behind and membersInjector is
   * never called.
   */
  @Override
  public ImRemoteRepository get() {
    // Each provider is called once per get(), in the order the ImRemoteRepository constructor
    // takes its parameters.
    ImRemoteRepository instance = new ImRemoteRepository(netClientProvider.get(),
                                                                 entityMapperProvider.get(),
                                                                 prefStoreProvider.get(),
                                                                 userSessionProvider.get(),
                                                                 interceptorProvider.get());
    // Field injection runs after construction, so the constructor cannot rely on fields set here,
    // such as imRepository.
    membersInjector.injectMembers(instance);
    // Returned fully injected. The factory keeps no reference, so two get() calls always yield two
    // distinct objects.
    return instance;
  }

  /**
   * Static entry point with the same argument order as the constructor.
   */
  public static Factory<ImRemoteRepository> create(MembersInjector<ImRemoteRepository> membersInjector,
                                                  Provider<HttpClientProvider> netClientProvider,
                                                  Provider<EntityMapper> entityMapperProvider,
                                                  Provider<PrefStore> prefStoreProvider,
                                                  Provider<UserSession> userSessionProvider,
                                                  Provider<TimingInterceptor> interceptorProvider) {
    // Only stores the arguments. Nothing is resolved or constructed until get() is called.
    return new ImRemoteRepositoryFactory(membersInjector, netClientProvider, entityMapperProvider,
        prefStoreProvider, userSessionProvider, interceptorProvider);
  }
}
