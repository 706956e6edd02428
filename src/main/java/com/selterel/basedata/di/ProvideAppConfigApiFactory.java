/*
 * Adapts AppModule.provideAppConfigApi to Dagger's Factory: the module and a
 * GlobalSettingRepository provider are fixed at construction, and every get() asks the provider
 * for a repository, converts it through the module and rejects a null result.
 */
package com.selterel.basedata.di;

import com.selterel.basedata.repository.GlobalSettingRepository;
import com.selterel.basedomain.api.AppConfigApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for AppConfigApi. Each get() takes a GlobalSettingRepository from the provider
 * and calls provideAppConfigApi. This class keeps no instance between calls.
 */
public final class ProvideAppConfigApiFactory implements Factory<AppConfigApi> {
  private final AppModule module;

  /**
   * Queried once per get(); sharing of the repository between calls depends entirely on this
   * provider's scoping.
   */
  private final Provider<GlobalSettingRepository> globalSettingRepositoryProvider;

  /**
   * Null checks here are asserts, so without assertions enabled a null module or provider only
   * fails when get() first runs.
   */
  public ProvideAppConfigApiFactory(AppModule module,
      Provider<GlobalSettingRepository> globalSettingRepositoryProvider) {
    assert module != null;
    this.module = module;
    assert globalSettingRepositoryProvider != null;
    this.globalSettingRepositoryProvider = globalSettingRepositoryProvider;
  }

  @Override
  public AppConfigApi get() {
    AppConfigApi provided = module.provideAppConfigApi(globalSettingRepositoryProvider.get());
    // A null from the module method throws NullPointerException, because the provider is not
    // @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static entry point returning a new factory typed as Factory<AppConfigApi>.
   */
  public static Factory<AppConfigApi> create(AppModule module,
      Provider<GlobalSettingRepository> globalSettingRepositoryProvider) {
    return new ProvideAppConfigApiFactory(module, globalSettingRepositoryProvider);
  }
}
