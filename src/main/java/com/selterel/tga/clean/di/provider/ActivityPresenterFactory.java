/*
 * Builds activity PresenterDependencies by pulling a UserSession from the injected provider and
 * handing it to ActivityModule2.provideActivityPresenter. get forwards to provide, and create
 * wraps the constructor so that the module and the session provider are fixed once per factory.
 */
package com.selterel.tga.clean.di.provider;

import com.selterel.basedomain.store.UserSession;
import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityPresenterFactory implements Factory<PresenterDependencies> {
  private final ActivityModule2 module;
  private final Provider<UserSession> provider;


  @Override
  public PresenterDependencies get() {
    return provide();
  }

  @SuppressWarnings("unchecked")
  public ActivityPresenterFactory(ActivityModule2 module, Provider<UserSession> provider) {
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  public PresenterDependencies provide() {
    // The session is requested anew on each call, and the module constructs a new
    // PresenterDependencies each time, so this factory itself shares nothing between calls; a null
    // result throws.
    final PresenterDependencies result = module.provideActivityPresenter(provider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<PresenterDependencies> create(ActivityModule2 module, Provider<UserSession>provider) {
    return new ActivityPresenterFactory(module, provider);
  }
}
