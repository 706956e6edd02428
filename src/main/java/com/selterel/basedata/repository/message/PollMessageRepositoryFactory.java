/*
 * Builds a PollMessageRepository by constructor injection and then runs the members injector on
 * it. Each get() draws one value from each of the six providers, in the order selector, HTTP
 * client provider, entity mapper, preference store, user session and timing interceptor, which
 * must match the constructor's parameters. Every call makes a new repository, so repositories
 * never share their poll source or callback. Whether they share the selector and the other
 * dependencies depends on the providers' scopes.
 */
package com.selterel.basedata.repository.message;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.client.HttpClientProvider;
import com.selterel.basedata.net.interceptor.TimingInterceptor;
import com.selterel.basedomain.store.PrefStore;
import com.selterel.basedomain.store.UserSession;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PollMessageRepositoryFactory implements Factory<PollMessageRepository> {
  private final MembersInjector<PollMessageRepository> membersInjector;
  /**
   * Read once per get(). The repository keeps the selector and uses it to pick its source on its
   * first setRoom.
   */
  private final Provider<MessageDataSourceSelector> selectorProvider;

  private final Provider<HttpClientProvider> netClientProvider;
  private final Provider<EntityMapper> entityMapperProvider;
  private final Provider<PrefStore> prefStoreProvider;
  private final Provider<UserSession> userSessionProvider;
  private final Provider<TimingInterceptor> interceptorProvider;

  public PollMessageRepositoryFactory(MembersInjector<PollMessageRepository> membersInjector,
                             Provider<MessageDataSourceSelector> selectorProvider,
                             Provider<HttpClientProvider> netClientProvider,
                             Provider<EntityMapper> entityMapperProvider,
                             Provider<PrefStore> prefStoreProvider,
                             Provider<UserSession> userSessionProvider,
                             Provider<TimingInterceptor> interceptorProvider) {
    // These checks run only with assertions enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert selectorProvider != null;
    this.selectorProvider = selectorProvider;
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

  @Override
  public PollMessageRepository get() {
    // Each of the six providers is asked once per repository, in the constructor's parameter
    // order.
    PollMessageRepository instance = new PollMessageRepository(
        selectorProvider.get(),
        netClientProvider.get(),
        entityMapperProvider.get(),
        prefStoreProvider.get(),
        userSessionProvider.get(),
        interceptorProvider.get());
    // Runs only after the constructor returns, so nothing it injects is visible inside the
    // constructor.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PollMessageRepository> create(MembersInjector<PollMessageRepository> membersInjector,
                                             Provider<MessageDataSourceSelector> selectorProvider,
                                             Provider<HttpClientProvider> netClientProvider,
                                             Provider<EntityMapper> entityMapperProvider,
                                             Provider<PrefStore> prefStoreProvider,
                                             Provider<UserSession> userSessionProvider,
                                             Provider<TimingInterceptor> interceptorProvider) {
    // Takes the arguments in the constructor's order and adds nothing else.
    return new PollMessageRepositoryFactory(membersInjector, selectorProvider, netClientProvider,
        entityMapperProvider, prefStoreProvider, userSessionProvider, interceptorProvider);
  }
}
