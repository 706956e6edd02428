/*
 * Dagger factory for CredentialUseCase. get asks the provider for a UserApi, constructs the use
 * case with it, then runs the members injector, so injected members are set only after the
 * constructor has finished. create is the static builder for the factory.
 */
package com.selterel.basedomain.biz.account;

import com.selterel.basedomain.api.UserApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CredentialUseCaseFactory implements Factory<CredentialUseCase> {
  private final MembersInjector<CredentialUseCase> membersInjector;
  private final Provider<UserApi> provider;

  public CredentialUseCaseFactory(MembersInjector<CredentialUseCase> membersInjector, Provider<UserApi> provider) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public CredentialUseCase get() {  
    // Every call yields a new instance, and none is cached.
    CredentialUseCase useCase = new CredentialUseCase(provider.get());
    membersInjector.injectMembers(useCase);
    return useCase;
  }

  public static Factory<CredentialUseCase> create(MembersInjector<CredentialUseCase> membersInjector, Provider<UserApi> provider) {  
    return new CredentialUseCaseFactory(membersInjector, provider);
  }
}
