/*
 * Creates ResultUseCase objects for Dagger from an ExBeansApi provider and a members injector. On
 * every get() it constructs first and injects second. The static create() returns a new factory
 * over the same two arguments.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.ExBeansApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResultUseCaseFactory implements Factory<ResultUseCase> {
  private final MembersInjector<ResultUseCase> membersInjector;

  private final Provider<ExBeansApi> serviceProvider;

  public ResultUseCaseFactory(
      MembersInjector<ResultUseCase> membersInjector, Provider<ExBeansApi> serviceProvider) {
    // The asserts apply only when assertions are enabled; a null then fails here, at construction
    // of this factory, instead of at get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public ResultUseCase get() {
    return createResultUseCase();
  }

  public ResultUseCase createResultUseCase() {
    ResultUseCase instance = new ResultUseCase(serviceProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ResultUseCase> create(
      MembersInjector<ResultUseCase> membersInjector, Provider<ExBeansApi> serviceProvider) {
    return new ResultUseCaseFactory(membersInjector, serviceProvider);
  }
}
