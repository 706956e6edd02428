/*
 * Builds fragment PresenterDependencies by pulling a UserSession from the injected provider and
 * handing it to FragmentModule2.provideFragmentPresenter. get forwards to provide, and create
 * wraps the constructor so that the module and the session provider are fixed once per factory.
 */
package com.selterel.tga.clean.di.provider;

import com.selterel.basedomain.store.UserSession;
import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FragmentPresenterFactory implements Factory<PresenterDependencies> {
  private final FragmentModule2 module;
  private final Provider<UserSession> provider;


  @Override
  public PresenterDependencies get() {
    return provide();
  }

  @SuppressWarnings("unchecked")
  public FragmentPresenterFactory(FragmentModule2 module, Provider<UserSession> provider) {
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  public PresenterDependencies provide() {
    // Each call fetches a session and gets a new PresenterDependencies whose activity reference is
    // read from the fragment at that moment; a null result throws.
    final PresenterDependencies result = module.provideFragmentPresenter(provider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<PresenterDependencies> create(FragmentModule2 module, Provider<UserSession>provider) {
    return new FragmentPresenterFactory(module, provider);
  }
}
