package com.selterel.tga.clean.im.data;

import com.selterel.basedomain.biz.im.ImDao;
import com.selterel.basedomain.biz.im.ImDataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new IMCache, drawing all four dependencies from their providers at call
 * time.
 */
public final class IMCache_Factory implements Factory<IMCache> {
  private final Provider<IMEntityMapper> mapperProvider;
  private final Provider<IMSessionCallback> callbackProvider;
  private final Provider<ImDataManager> listenerProvider;
  private final Provider<ImDao> imManagerProvider;

  public IMCache_Factory(
      Provider<IMEntityMapper> mapperProvider,
      Provider<IMSessionCallback> callbackProvider,
      Provider<ImDataManager> listenerProvider,
      Provider<ImDao> imManagerProvider) {
    // These null checks are assertions only. When assertions are disabled, a null provider is
    // accepted here and fails in get().
    assert mapperProvider != null;
    this.mapperProvider = mapperProvider;
    assert callbackProvider != null;
    this.callbackProvider = callbackProvider;
    assert listenerProvider != null;
    this.listenerProvider = listenerProvider;
    assert imManagerProvider != null;
    this.imManagerProvider = imManagerProvider;
  }

  @Override
  public IMCache get() {
    return new IMCache(
        mapperProvider.get(), callbackProvider.get(), listenerProvider.get(), imManagerProvider.get());
  }

  public static Factory<IMCache> create(
      Provider<IMEntityMapper> mapperProvider,
      Provider<IMSessionCallback> callbackProvider,
      Provider<ImDataManager> listenerProvider,
      Provider<ImDao> imManagerProvider) {
    return new IMCache_Factory(mapperProvider, callbackProvider, listenerProvider, imManagerProvider);
  }
}
