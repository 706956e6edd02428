/*
 * Dagger factory for CaptureLiveUseCase. Each get() builds a new instance from the CaptureApi the
 * provider returns, then runs the members injector on it. Field injection therefore happens after
 * construction.
 */
package com.selterel.basedomain.biz.m;

import com.selterel.basedomain.api.CaptureApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CaptureLiveUseCaseFactory implements Factory<CaptureLiveUseCase> {
  private final MembersInjector<CaptureLiveUseCase> membersInjector;

  private final Provider<CaptureApi> repositoryProvider;

  public CaptureLiveUseCaseFactory(
      MembersInjector<CaptureLiveUseCase> membersInjector,
      Provider<CaptureApi> repositoryProvider) {
    // The asserts only run when assertions are enabled. Otherwise a null provider is stored and
    // fails when get() calls it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CaptureLiveUseCase get() {
    CaptureLiveUseCase instance = new CaptureLiveUseCase(repositoryProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<CaptureLiveUseCase> create(
      MembersInjector<CaptureLiveUseCase> membersInjector,
      Provider<CaptureApi> repositoryProvider) {
    return new CaptureLiveUseCaseFactory(membersInjector, repositoryProvider);
  }
}
