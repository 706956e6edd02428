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

  private final Provider<GlobalSettingRepository> sessionProvider;

  public ProvideAppConfigApiFactory(AppModule module,
      Provider<GlobalSettingRepository> sessionProvider) {
    assert module != null;
    this.module = module;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public AppConfigApi get() {
    AppConfigApi provided = module.provideAppConfigApi(sessionProvider.get());
    // A null from the module method throws NullPointerException, because the provider is not
    // @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<AppConfigApi> create(AppModule module,
      Provider<GlobalSettingRepository> sessionProvider) {
    return new ProvideAppConfigApiFactory(module, sessionProvider);
  }
}
