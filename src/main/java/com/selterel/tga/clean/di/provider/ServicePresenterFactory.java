/*
 * Builds service PresenterDependencies by pulling a UserSession from the injected provider and
 * handing it to ServiceModule.provideServicePresenter. get forwards to provide, and create wraps
 * the constructor so that the module and the session provider are fixed once per factory.
 */
package com.selterel.tga.clean.di.provider;

import com.selterel.basedomain.store.UserSession;
import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServicePresenterFactory implements Factory<PresenterDependencies> {
  private final ServiceModule module;
  private final Provider<UserSession> provider;


  @Override
  public PresenterDependencies get() {
    return provide();
  }

  @SuppressWarnings("unchecked")
  public ServicePresenterFactory(ServiceModule module, Provider<UserSession> provider) {
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  public PresenterDependencies provide() {
    // The session is fetched anew each call, and the module builds a new PresenterDependencies
    // with the service as its context; a null result throws instead of being returned.
    final PresenterDependencies result = module.provideServicePresenter(provider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<PresenterDependencies> create(ServiceModule module, Provider<UserSession>provider) {
    return new ServicePresenterFactory(module, provider);
  }
}
