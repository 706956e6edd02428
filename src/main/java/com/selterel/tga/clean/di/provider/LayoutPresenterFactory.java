/*
 * Builds layout PresenterDependencies by pulling a UserSession from the injected provider and
 * handing it to LayoutModule.provideLayoutPresenter. get forwards to provide, and create wraps the
 * constructor so that the module and the session provider are fixed once per factory.
 */
package com.selterel.tga.clean.di.provider;

import com.selterel.basedomain.store.UserSession;
import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LayoutPresenterFactory implements Factory<PresenterDependencies> {
  private final LayoutModule module;
  private final Provider<UserSession> provider;


  @Override
  public PresenterDependencies get() {
    return provide();
  }

  @SuppressWarnings("unchecked")
  public LayoutPresenterFactory(LayoutModule module, Provider<UserSession> provider) {
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  public PresenterDependencies provide() {
    // The session is fetched anew per call, and the module builds a new PresenterDependencies each
    // time with the same stored context and lifecycle; a null result throws.
    final PresenterDependencies result = module.provideLayoutPresenter(provider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<PresenterDependencies> create(LayoutModule module, Provider<UserSession>provider) {
    return new LayoutPresenterFactory(module, provider);
  }
}
