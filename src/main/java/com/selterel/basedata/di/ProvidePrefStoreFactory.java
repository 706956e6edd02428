/*
 * Adapts AppModule.providePrefStore to a raw Dagger Factory. The untyped get() delegates to
 * provide(), which pulls a CacheManager from its provider and lets the module turn it into a
 * PrefStore.
 */
package com.selterel.basedata.di;

import com.selterel.basedata.storage.CacheManager;
import com.selterel.basedomain.store.PrefStore;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies PrefStore by passing cacheManagerProvider.get() to module.providePrefStore on each call;
 * nothing is cached in this class.
 */
public final class ProvidePrefStoreFactory implements Factory {
  private final AppModule module;

  /**
   * Read once per provide() call. Whether the same CacheManager comes back each time is up to this
   * provider.
   */
  private final Provider<CacheManager> cacheManagerProvider;

  public ProvidePrefStoreFactory(AppModule module, Provider<CacheManager> cacheManagerProvider) {
    // These asserts fire only with assertions enabled. Without them, a null argument fails as a
    // NullPointerException inside provide().
    assert module != null;
    this.module = module;
    assert cacheManagerProvider != null;
    this.cacheManagerProvider = cacheManagerProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public PrefStore provide() {
    PrefStore instance = module.providePrefStore(cacheManagerProvider.get());
    // A null result is rejected, so callers never receive null.
    if (instance == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return instance;
  }

  public static Factory<PrefStore> create(
      AppModule module, Provider<CacheManager> cacheManagerProvider) {
    return new ProvidePrefStoreFactory(module, cacheManagerProvider);
  }
}
