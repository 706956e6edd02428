/*
 * Dagger factory that builds a TipsPresenter on each get call: it passes PresenterDependencies and
 * BackUpUseCase from their providers to the constructor, then runs members injection on the new
 * instance.
 */
package com.selterel.tga.clean.tips;

import com.selterel.basedomain.biz.BackUpUseCase;
import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class TipsPresenter_Factory implements Factory<TipsPresenter> {
  private final MembersInjector<TipsPresenter> membersInjector;

  private final Provider<PresenterDependencies> contextProvider;

  private final Provider<BackUpUseCase> bizProvider;

  public TipsPresenter_Factory(
      MembersInjector<TipsPresenter> membersInjector,
      Provider<PresenterDependencies> contextProvider,
      Provider<BackUpUseCase> bizProvider) {
    // These null checks run only when JVM assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert bizProvider != null;
    this.bizProvider = bizProvider;
  }

  @Override
  public TipsPresenter get() {
    // Constructor injection comes first, then field and method injection through membersInjector;
    // a new instance is returned every time, with nothing cached here.
    TipsPresenter instance = new TipsPresenter(contextProvider.get(), bizProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<TipsPresenter> create(
      MembersInjector<TipsPresenter> membersInjector,
      Provider<PresenterDependencies> contextProvider,
      Provider<BackUpUseCase> bizProvider) {
    return new TipsPresenter_Factory(membersInjector, contextProvider, bizProvider);
  }
}
