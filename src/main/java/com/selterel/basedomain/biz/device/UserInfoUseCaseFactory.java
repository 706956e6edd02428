/*
 * Dagger factory for UserInfoUseCase. get obtains a UserApi from the provider, constructs the use
 * case with it, then runs the members injector on the new instance, so member injection happens
 * after construction. create builds the factory from both dependencies.
 */
package com.selterel.basedomain.biz.device;

import com.selterel.basedomain.api.UserApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserInfoUseCaseFactory implements Factory<UserInfoUseCase> {
  private final MembersInjector<UserInfoUseCase> membersInjector;
  private final Provider<UserApi> provider;

  public UserInfoUseCaseFactory(MembersInjector<UserInfoUseCase> membersInjector, Provider<UserApi> provider) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public UserInfoUseCase get() {  
    // Nothing is cached, and each call builds a new instance.
    UserInfoUseCase useCase = new UserInfoUseCase(provider.get());
    membersInjector.injectMembers(useCase);
    return useCase;
  }

  public static Factory<UserInfoUseCase> create(MembersInjector<UserInfoUseCase> membersInjector, Provider<UserApi> provider) {  
    return new UserInfoUseCaseFactory(membersInjector, provider);
  }
}
