/*
 * Creates ResetPassPresenter for the injection graph. Each get call builds a new presenter from
 * the providers' current values, then lets parentInjector fill in members declared on its
 * superclasses.
 */
package com.selterel.tga.clean.account.reset;

import com.selterel.basedomain.biz.ResetPasswordUseCase;
import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResetPassPresenter_Factory implements Factory<ResetPassPresenter> {
  private final MembersInjector<ResetPassPresenter> parentInjector;
  private final Provider<PresenterDependencies> repositoryProvider;
  private final Provider<ResetPasswordUseCase> useCaseProvider;

  public ResetPassPresenter_Factory(
      MembersInjector<ResetPassPresenter> parentInjector,
      Provider<PresenterDependencies> repositoryProvider,
      Provider<ResetPasswordUseCase> useCaseProvider) {
    // These checks run only when Java assertions are enabled. Otherwise a null provider fails
    // later, on the first get.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert useCaseProvider != null;
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public ResetPassPresenter get() {
    ResetPassPresenter instance =
        new ResetPassPresenter(repositoryProvider.get(), useCaseProvider.get());
    // Member injection follows construction, so fields it sets are not available inside the
    // constructor.
    parentInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ResetPassPresenter> create(
      MembersInjector<ResetPassPresenter> parentInjector,
      Provider<PresenterDependencies> repositoryProvider,
      Provider<ResetPasswordUseCase> useCaseProvider) {
    return new ResetPassPresenter_Factory(parentInjector, repositoryProvider, useCaseProvider);
  }
}
