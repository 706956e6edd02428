/*
 * Dagger factory for UserInfoWithDeviceUseCase. get takes a UserApi from the provider, passes it
 * to the constructor, and then runs the members injector, so any injected fields or methods are
 * set only after construction. create is the static entry that wraps the injector and provider in
 * a new factory.
 */
package com.selterel.basedomain.biz.device;

import com.selterel.basedomain.api.UserApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserInfoWithDeviceUseCaseFactory implements Factory<UserInfoWithDeviceUseCase> {
  private final MembersInjector<UserInfoWithDeviceUseCase> membersInjector;
  private final Provider<UserApi> provider;

  public UserInfoWithDeviceUseCaseFactory(MembersInjector<UserInfoWithDeviceUseCase> membersInjector, Provider<UserApi> provider) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public UserInfoWithDeviceUseCase get() {  
    // A fresh use case is built on every call, so callers never share state through this factory.
    UserInfoWithDeviceUseCase useCase = new UserInfoWithDeviceUseCase(provider.get());
    membersInjector.injectMembers(useCase);
    return useCase;
  }

  public static Factory<UserInfoWithDeviceUseCase> create(MembersInjector<UserInfoWithDeviceUseCase> membersInjector, Provider<UserApi> provider) {  
    return new UserInfoWithDeviceUseCaseFactory(membersInjector, provider);
  }
}
