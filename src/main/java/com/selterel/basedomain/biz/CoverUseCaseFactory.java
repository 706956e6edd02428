package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.CoverApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new CoverUseCase on every get(). It passes the CoverApi from the provider into the
 * constructor and then lets the members injector complete the object. Nothing is shared or cached
 * between calls.
 */
public final class CoverUseCaseFactory implements Factory<CoverUseCase> {
  private final MembersInjector<CoverUseCase> membersInjector;

  private final Provider<CoverApi> serviceProvider;

  public CoverUseCaseFactory(
      MembersInjector<CoverUseCase> membersInjector, Provider<CoverApi> serviceProvider) {
    // Null arguments are caught here only when the JVM runs with assertions enabled (-ea).
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public CoverUseCase get() {
    return createCoverUseCase();
  }

  public CoverUseCase createCoverUseCase() {
    CoverUseCase instance = new CoverUseCase(serviceProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<CoverUseCase> create(
      MembersInjector<CoverUseCase> membersInjector, Provider<CoverApi> serviceProvider) {
    return new CoverUseCaseFactory(membersInjector, serviceProvider);
  }
}
