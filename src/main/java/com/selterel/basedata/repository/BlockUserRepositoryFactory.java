/*
 * The constructor or the static create() stores six providers. get() defers to newInstance(),
 * which asks each of five providers for one value, builds a BlockUserRepository from them and runs
 * members injection on it before returning. Any scoping of those dependencies comes from the
 * providers themselves.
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
 * Factory for BlockUserRepository. Every get() builds a fresh instance from the providers, with no
 * caching.
 */
public final class BlockUserRepositoryFactory implements Factory<BlockUserRepository> {
  /**
   * Applied to each repository after its constructor returns, to fill its injected fields and
   * methods.
   */
  private final MembersInjector<BlockUserRepository> membersInjector;

  /**
   * Supplies the HttpClientProvider passed as the first constructor argument.
   */
  private final Provider<HttpClientProvider> apiProvider;

  private final Provider<EntityMapper> mapperProvider;

  private final Provider<PrefStore> prefStoreProvider;

  private final Provider<UserSession> userSessionProvider;

  /**
   * Supplies the TimingInterceptor passed as the last constructor argument.
   */
  private final Provider<TimingInterceptor> interceptorProvider;

  public BlockUserRepositoryFactory(
      MembersInjector<BlockUserRepository> membersInjector,
      Provider<HttpClientProvider> apiProvider,
      Provider<EntityMapper> mapperProvider,
      Provider<PrefStore> prefStoreProvider,
      Provider<UserSession> userSessionProvider,
      Provider<TimingInterceptor> interceptorProvider) {
    // Checked only when assertions are enabled. Without them a null provider is kept and only
    // fails when newInstance() calls get() on it.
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

  /**
   * get() only forwards to newInstance(), so both paths build the repository in the same way.
   */
  @Override 
  public BlockUserRepository get() {  
    return newInstance();
  }

  public BlockUserRepository newInstance() {
    // Arguments are positional and must follow the BlockUserRepository constructor order. Each
    // provider is called once here, so an unscoped provider gives each repository its own
    // dependency objects.
    BlockUserRepository instance =
        new BlockUserRepository(
            apiProvider.get(), mapperProvider.get(), prefStoreProvider.get(), userSessionProvider.get(), interceptorProvider.get());
    // Injection comes after construction, so the constructor body never sees member-injected
    // values.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static counterpart of the constructor; the providers are passed through unchanged.
   */
  public static Factory<BlockUserRepository> create(
      MembersInjector<BlockUserRepository> membersInjector,
      Provider<HttpClientProvider> apiProvider,
      Provider<EntityMapper> mapperProvider,
      Provider<PrefStore> prefStoreProvider,
      Provider<UserSession> userSessionProvider,
      Provider<TimingInterceptor> interceptorProvider) {
    return new BlockUserRepositoryFactory(
        membersInjector, 
        apiProvider, 
        mapperProvider, 
        prefStoreProvider, 
        userSessionProvider, 
        interceptorProvider);
  }
}
