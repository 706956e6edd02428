/*
 * Dagger factory that builds a DataRepositoryImpl from three providers, one each for the HTTP
 * manager, the account cache and the API map. Unlike the subclass factories, it runs no member
 * injection step, so construction is the only step. The static create method wraps the providers
 * in a new factory.
 */
package cn.calvavel.sdk.react.domain.dataresp;

import com.selterel.tga.data.cache.AccountContract;
import com.selterel.tga.network.OkHttpManager;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class DataRepositoryImpl_Factory implements Factory<DataRepositoryImpl> {
  private final Provider<OkHttpManager> okHttpManagerProvider;
  private final Provider<AccountContract> accountCacheProvider;
  private final Provider<Map<Class<?>, String>> apiMapProvider;

  public DataRepositoryImpl_Factory(
      Provider<OkHttpManager> okHttpManagerProvider,
      Provider<AccountContract> accountCacheProvider,
      Provider<Map<Class<?>, String>> apiMapProvider) {
    // Null checks only take effect when assertions are enabled. Otherwise a null provider surfaces
    // as a failure inside get().
    assert okHttpManagerProvider != null;
    this.okHttpManagerProvider = okHttpManagerProvider;
    assert accountCacheProvider != null;
    this.accountCacheProvider = accountCacheProvider;
    assert apiMapProvider != null;
    this.apiMapProvider = apiMapProvider;
  }

  @Override
  public DataRepositoryImpl get() {
    // The providers are queried anew on every call, so each get() returns a new repository
    // instance.
    return new DataRepositoryImpl(
        okHttpManagerProvider.get(), accountCacheProvider.get(), apiMapProvider.get());
  }

  /**
   * Callers must pass the providers in the constructor's order: HTTP manager, account cache, then
   * API map.
   */
  public static Factory<DataRepositoryImpl> create(
      Provider<OkHttpManager> okHttpManagerProvider,
      Provider<AccountContract> accountCacheProvider,
      Provider<Map<Class<?>, String>> apiMapProvider) {
    return new DataRepositoryImpl_Factory(
        okHttpManagerProvider, accountCacheProvider, apiMapProvider);
  }
}
