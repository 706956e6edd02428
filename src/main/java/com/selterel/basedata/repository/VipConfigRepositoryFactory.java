/*
 * Constructs VipConfigRepository for the injection graph. It keeps a MembersInjector and seven
 * Providers: the five shared by the other repository factories plus the user cache store and the
 * VIP config cache. On each get or create it reads each provider once and passes the values to the
 * constructor in declaration order, then applies member injection. newInstance is a static wrapper
 * around the constructor.
 */
package com.selterel.basedata.repository;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.client.HttpClientProvider;
import com.selterel.basedata.net.interceptor.TimingInterceptor;
import com.selterel.basedata.repository.user.cache.UserCacheStore;
import com.selterel.basedata.repository.user.cache.VipConfigCache;
import com.selterel.basedomain.store.PrefStore;
import com.selterel.basedomain.store.UserSession;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class VipConfigRepositoryFactory implements Factory<VipConfigRepository> {
  private final MembersInjector<VipConfigRepository> membersInjector;

  private final Provider<HttpClientProvider> serviceProvider;

  private final Provider<EntityMapper> mapperProvider;

  private final Provider<PrefStore> prefStoreProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<TimingInterceptor> interceptorProvider;

  /**
   * Supplies the UserCacheStore passed as the sixth constructor argument.
   */
  private final Provider<UserCacheStore> userCacheProvider;

  /**
   * Supplies the VipConfigCache passed last; the repository's cache reads, config preparation and
   * per-level lookups all go through this object.
   */
  private final Provider<VipConfigCache> vipCacheProvider;

  public VipConfigRepositoryFactory(
      MembersInjector<VipConfigRepository> membersInjector,
      Provider<HttpClientProvider> serviceProvider,
      Provider<EntityMapper> mapperProvider,
      Provider<PrefStore> prefStoreProvider,
      Provider<UserSession> userSessionProvider,
      Provider<TimingInterceptor> interceptorProvider,
      Provider<UserCacheStore> userCacheProvider,
      Provider<VipConfigCache> vipCacheProvider) {
    // These assertions execute only with assertions enabled; otherwise nulls are stored and fail
    // on first use in create.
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
    assert userCacheProvider != null;
    this.userCacheProvider = userCacheProvider;
    assert vipCacheProvider != null;
    this.vipCacheProvider = vipCacheProvider;
  }

  @Override
  public VipConfigRepository get() {
    // No instance is kept, so whether repositories share a VipConfigCache depends on how
    // vipCacheProvider is scoped.
    return create();
  }

  public VipConfigRepository create() {
    // Argument order matters: the seven values must follow VipConfigRepository's parameter list,
    // ending with the user cache and the VIP cache.
    VipConfigRepository instance =
        new VipConfigRepository(
            serviceProvider.get(),
            mapperProvider.get(),
            prefStoreProvider.get(),
            userSessionProvider.get(),
            interceptorProvider.get(),
            userCacheProvider.get(),
            vipCacheProvider.get());
    // Member injection runs last, after the constructor has set the fields.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<VipConfigRepository> newInstance(
      MembersInjector<VipConfigRepository> membersInjector,
      Provider<HttpClientProvider> serviceProvider,
      Provider<EntityMapper> mapperProvider,
      Provider<PrefStore> prefStoreProvider,
      Provider<UserSession> userSessionProvider,
      Provider<TimingInterceptor> interceptorProvider,
      Provider<UserCacheStore> userCacheProvider,
      Provider<VipConfigCache> vipCacheProvider) {
    return new VipConfigRepositoryFactory(
        membersInjector,
        serviceProvider,
        mapperProvider,
        prefStoreProvider,
        userSessionProvider,
        interceptorProvider,
        userCacheProvider,
        vipCacheProvider);
  }
}
