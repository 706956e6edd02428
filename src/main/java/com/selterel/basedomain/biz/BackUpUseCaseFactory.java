/*
 * Creates BackUpUseCase objects for Dagger. Each one is built from the CaptureApi the provider
 * currently returns, and its members are injected afterwards. get() and createBackUpUseCase do the
 * same work, and create() is a static shortcut to the constructor.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.CaptureApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class BackUpUseCaseFactory implements Factory<BackUpUseCase> {
  private final MembersInjector<BackUpUseCase> membersInjector;

  private final Provider<CaptureApi> serviceProvider;

  public BackUpUseCaseFactory(
      MembersInjector<BackUpUseCase> membersInjector, Provider<CaptureApi> serviceProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public BackUpUseCase get() {
    return createBackUpUseCase();
  }

  public BackUpUseCase createBackUpUseCase() {
    BackUpUseCase instance = new BackUpUseCase(serviceProvider.get());
    // Injection runs after construction, so members are set only once the constructor has handed
    // the API to the base class.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<BackUpUseCase> create(
      MembersInjector<BackUpUseCase> membersInjector, Provider<CaptureApi> serviceProvider) {
    return new BackUpUseCaseFactory(membersInjector, serviceProvider);
  }
}
