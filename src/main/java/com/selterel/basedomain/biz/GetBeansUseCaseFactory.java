/*
 * Builds GetBeansUseCase instances for Dagger. Each get call asks the ExBeansApi provider for a
 * repository, constructs a new use case with it, and then runs the members injector on it before
 * returning it. Nothing is cached, so every call yields a fresh object.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.ExBeansApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetBeansUseCaseFactory implements Factory<GetBeansUseCase> {
  private final MembersInjector<GetBeansUseCase> membersInjector;
  private final Provider<ExBeansApi> repoProvider;

  public GetBeansUseCaseFactory(MembersInjector<GetBeansUseCase> membersInjector, Provider<ExBeansApi> repoProvider) {
    // These null checks run only when the JVM has assertions enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repoProvider != null;
    this.repoProvider = repoProvider;
  }

  @Override
  public GetBeansUseCase get() {
    return newInstance();
  }

  public GetBeansUseCase newInstance() {
    GetBeansUseCase getBeansUseCase = new GetBeansUseCase(this.repoProvider.get());
    this.membersInjector.injectMembers(getBeansUseCase);
    return getBeansUseCase;
  }

  public static Factory<GetBeansUseCase> create(MembersInjector<GetBeansUseCase> membersInjector, Provider<ExBeansApi> repoProvider) {
    return new GetBeansUseCaseFactory(membersInjector, repoProvider);
  }
}
