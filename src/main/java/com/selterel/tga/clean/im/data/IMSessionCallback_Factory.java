package com.selterel.tga.clean.im.data;

import com.selterel.basedomain.biz.im.ImDao;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() creates a new IMSessionCallback from the current provider values.
 */
public final class IMSessionCallback_Factory implements Factory<IMSessionCallback> {
  private final Provider<ImDao> imManagerProvider;
  private final Provider<IMEntityMapper> mapperProvider;

  public IMSessionCallback_Factory(
      Provider<ImDao> imManagerProvider, Provider<IMEntityMapper> mapperProvider) {
    // Checked only with assertions enabled. Otherwise a null provider fails in get().
    assert imManagerProvider != null;
    this.imManagerProvider = imManagerProvider;
    assert mapperProvider != null;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public IMSessionCallback get() {
    return new IMSessionCallback(imManagerProvider.get(), mapperProvider.get());
  }

  public static Factory<IMSessionCallback> create(
      Provider<ImDao> imManagerProvider, Provider<IMEntityMapper> mapperProvider) {
    return new IMSessionCallback_Factory(imManagerProvider, mapperProvider);
  }
}
