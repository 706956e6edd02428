/*
 * Builds a new VipConfigCache on every get(), reading the store, context and HTTP client provider
 * from their providers at that moment. The factory keeps no instance itself. create is a static
 * shortcut to the constructor, typed as Factory.
 */
package com.selterel.basedata.repository.user.cache;

import android.content.Context;

import com.selterel.basedata.net.client.HttpClientProvider;
import com.selterel.basedomain.store.PrefStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VipConfigCacheFactory implements Factory<VipConfigCache> {
  private final Provider<PrefStore> prefStoreProvider;

  private final Provider<Context> contextProvider;

  private final Provider<HttpClientProvider> apiCreatorProvider;

  public VipConfigCacheFactory(
      Provider<PrefStore> prefStoreProvider,
      Provider<Context> contextProvider,
      Provider<HttpClientProvider> apiCreatorProvider) {
    // These asserts reject null providers only when JVM assertions are enabled. Otherwise a null
    // provider fails later, inside get().
    assert prefStoreProvider != null;
    this.prefStoreProvider = prefStoreProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert apiCreatorProvider != null;
    this.apiCreatorProvider = apiCreatorProvider;
  }

  @Override
  public VipConfigCache get() {
    return new VipConfigCache(
        prefStoreProvider.get(), contextProvider.get(), apiCreatorProvider.get());
  }

  public static Factory<VipConfigCache> create(
      Provider<PrefStore> prefStoreProvider,
      Provider<Context> contextProvider,
      Provider<HttpClientProvider> apiCreatorProvider) {
    return new VipConfigCacheFactory(prefStoreProvider, contextProvider, apiCreatorProvider);
  }
}
