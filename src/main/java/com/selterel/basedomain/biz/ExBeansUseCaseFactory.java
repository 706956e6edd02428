/*
 * Dagger factory for ExBeansUseCase. Each get() constructs a fresh use case with the ExBeansApi
 * from its provider and then applies the members injector. The static create() simply wraps the
 * constructor, so both paths share the same two dependencies.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.ExBeansApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExBeansUseCaseFactory implements Factory<ExBeansUseCase> {
  private final MembersInjector<ExBeansUseCase> membersInjector;

  private final Provider<ExBeansApi> serviceProvider;

  public ExBeansUseCaseFactory(
      MembersInjector<ExBeansUseCase> membersInjector, Provider<ExBeansApi> serviceProvider) {
    // Assertions guard against null dependencies only when enabled; otherwise a null shows up as
    // an exception during get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public ExBeansUseCase get() {
    return createExBeansUseCase();
  }

  public ExBeansUseCase createExBeansUseCase() {
    ExBeansUseCase instance = new ExBeansUseCase(serviceProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ExBeansUseCase> create(
      MembersInjector<ExBeansUseCase> membersInjector, Provider<ExBeansApi> serviceProvider) {
    return new ExBeansUseCaseFactory(membersInjector, serviceProvider);
  }
}
