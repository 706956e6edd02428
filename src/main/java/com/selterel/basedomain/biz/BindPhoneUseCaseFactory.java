/*
 * Builds BindPhoneUseCase instances for Dagger. Each get call asks the UserApi provider for a
 * repository, constructs a new use case with it, and then runs the members injector on it before
 * returning it. Nothing is cached, so every call yields a fresh object.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.UserApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class BindPhoneUseCaseFactory implements Factory<BindPhoneUseCase> {
  private final MembersInjector<BindPhoneUseCase> membersInjector;
  private final Provider<UserApi> repoProvider;

  public BindPhoneUseCaseFactory(MembersInjector<BindPhoneUseCase> membersInjector, Provider<UserApi> repoProvider) {
    // These null checks run only when the JVM has assertions enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repoProvider != null;
    this.repoProvider = repoProvider;
  }

  @Override
  public BindPhoneUseCase get() {
    return newInstance();
  }

  public BindPhoneUseCase newInstance() {
    BindPhoneUseCase bindPhoneUseCase = new BindPhoneUseCase(this.repoProvider.get());
    this.membersInjector.injectMembers(bindPhoneUseCase);
    return bindPhoneUseCase;
  }

  public static Factory<BindPhoneUseCase> create(MembersInjector<BindPhoneUseCase> membersInjector, Provider<UserApi> repoProvider) {
    return new BindPhoneUseCaseFactory(membersInjector, repoProvider);
  }
}
