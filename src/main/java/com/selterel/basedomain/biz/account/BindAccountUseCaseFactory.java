/*
 * Dagger factory for BindAccountUseCase. get takes a UserApi from the provider and passes it to
 * the constructor, then runs the members injector on the new instance, so field or method
 * injection happens after construction. create is the static way to build the factory from both
 * dependencies.
 */
package com.selterel.basedomain.biz.account;

import com.selterel.basedomain.api.UserApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class BindAccountUseCaseFactory implements Factory<BindAccountUseCase> {
  private final MembersInjector<BindAccountUseCase> membersInjector;
  private final Provider<UserApi> provider;

  public BindAccountUseCaseFactory(MembersInjector<BindAccountUseCase> membersInjector, Provider<UserApi> provider) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public BindAccountUseCase get() {  
    // A new use case is built on every call, and nothing is cached.
    BindAccountUseCase useCase = new BindAccountUseCase(provider.get());
    membersInjector.injectMembers(useCase);
    return useCase;
  }

  public static Factory<BindAccountUseCase> create(MembersInjector<BindAccountUseCase> membersInjector, Provider<UserApi> provider) {  
    return new BindAccountUseCaseFactory(membersInjector, provider);
  }
}
