package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.TokenApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Despite its name, this factory produces CheckCodeUseCase. It builds it with a TokenApi from the
 * provider, then runs members injection.
 */
public final class ConfigFetchFactory implements Factory<CheckCodeUseCase> {
  private final MembersInjector<CheckCodeUseCase> injector;
  
  private final Provider<TokenApi> provider;
  
  public ConfigFetchFactory(MembersInjector<CheckCodeUseCase> injector, Provider<TokenApi> provider) {
    // These checks run only when assertions are enabled.
    assert injector != null;
    this.injector = injector;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public CheckCodeUseCase get() {
    return createInstance();
  }

  public CheckCodeUseCase createInstance() {
    CheckCodeUseCase instance = new CheckCodeUseCase(provider.get());
    injector.injectMembers(instance);
    return instance;
  }

  public static Factory<CheckCodeUseCase> create(MembersInjector<CheckCodeUseCase> injector, Provider<TokenApi> provider) {
    return new ConfigFetchFactory(injector, provider);
  }
}
