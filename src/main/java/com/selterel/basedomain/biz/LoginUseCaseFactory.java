package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.BlockUserApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Creates LoginUseCase from a provided BlockUserApi.
 */
public final class LoginUseCaseFactory implements Factory<LoginUseCase> {
  private final MembersInjector<LoginUseCase> membersInjector;
  private final Provider<BlockUserApi> repoProvider;

  public LoginUseCaseFactory(MembersInjector<LoginUseCase> membersInjector, Provider<BlockUserApi> repoProvider) {
    // These asserts run only with JVM assertions enabled. Otherwise a null argument is stored.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repoProvider != null;
    this.repoProvider = repoProvider;
  }

  @Override
  public LoginUseCase get() {
    return newInstance();
  }

  public LoginUseCase newInstance() {
    // Each call builds a new instance and pulls a fresh BlockUserApi from the provider.
    LoginUseCase loginUseCase = new LoginUseCase(this.repoProvider.get());
    // Members are injected after construction, so the constructor cannot use injected fields.
    this.membersInjector.injectMembers(loginUseCase);
    return loginUseCase;
  }

  public static Factory<LoginUseCase> create(MembersInjector<LoginUseCase> membersInjector, Provider<BlockUserApi> repoProvider) {
    return new LoginUseCaseFactory(membersInjector, repoProvider);
  }
}
