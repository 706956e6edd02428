/*
 * Adapts AppModule.provideVipApi to a raw Dagger Factory. The untyped get() forwards to provide(),
 * which fetches a VipConfigRepository and lets the module build the VipApi from it.
 */
package com.selterel.basedata.di;

import com.selterel.basedata.repository.VipConfigRepository;
import com.selterel.basedomain.api.VipApi;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies VipApi by handing a fresh repositoryProvider.get() to module.provideVipApi on every call;
 * no instance is kept here.
 */
public final class ProvideVipApiFactory implements Factory {
  private final AppModule module;

  private final Provider<VipConfigRepository> repositoryProvider;

  public ProvideVipApiFactory(AppModule module, Provider<VipConfigRepository> repositoryProvider) {
    assert module != null;
    this.module = module;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public Object get() {
    // Untyped because the raw Factory is implemented. The value is always the VipApi returned by
    // provide().
    return provide();
  }

  public VipApi provide() {
    VipApi instance = module.provideVipApi(repositoryProvider.get());
    // A null from the module becomes an exception, so callers never receive null.
    if (instance == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return instance;
  }

  /**
   * Hands the raw instance back as Factory<VipApi>. The unchecked conversion holds because get()
   * only returns what provide() yields.
   */
  public static Factory<VipApi> create(
      AppModule module, Provider<VipConfigRepository> repositoryProvider) {
    return new ProvideVipApiFactory(module, repositoryProvider);
  }
}
