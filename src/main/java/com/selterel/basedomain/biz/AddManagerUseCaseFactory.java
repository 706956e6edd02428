/*
 * Each get() returns a new, fully injected AddManagerUseCase; the factory holds only its two
 * inputs.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.TokenApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for AddManagerUseCase. It builds it with a TokenApi from the
 * provider, then runs members injection.
 */
public final class AddManagerUseCaseFactory implements Factory<AddManagerUseCase> {
  private final MembersInjector<AddManagerUseCase> injector;
  
  private final Provider<TokenApi> provider;
  
  public AddManagerUseCaseFactory(MembersInjector<AddManagerUseCase> injector, Provider<TokenApi> provider) {
    // These checks run only when assertions are enabled.
    assert injector != null;
    this.injector = injector;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public AddManagerUseCase get() {
    // get and createInstance follow the same path, and neither caches.
    return createInstance();
  }

  public AddManagerUseCase createInstance() {
    AddManagerUseCase instance = new AddManagerUseCase(provider.get());
    // Runs after the constructor, so injected members are still unset while AddManagerUseCase's
    // constructor runs.
    injector.injectMembers(instance);
    return instance;
  }

  /**
   * Stores the injector and the provider; the TokenApi is not requested until get().
   */
  public static Factory<AddManagerUseCase> create(MembersInjector<AddManagerUseCase> injector, Provider<TokenApi> provider) {
    return new AddManagerUseCaseFactory(injector, provider);
  }
}
