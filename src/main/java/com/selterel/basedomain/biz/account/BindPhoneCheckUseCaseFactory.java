/*
 * Dagger factory for BindPhoneCheckUseCase. get pulls a UserApi from the provider, constructs the
 * use case with it, and only then runs the members injector on the instance, so injected members
 * are set after the constructor returns. The static create builds the factory from the injector
 * and provider.
 */
package com.selterel.basedomain.biz.account;

import com.selterel.basedomain.api.UserApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class BindPhoneCheckUseCaseFactory implements Factory<BindPhoneCheckUseCase> {
  private final MembersInjector<BindPhoneCheckUseCase> membersInjector;
  private final Provider<UserApi> provider;

  public BindPhoneCheckUseCaseFactory(MembersInjector<BindPhoneCheckUseCase> membersInjector, Provider<UserApi> provider) {  
    // These asserts run only when the JVM has assertions enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public BindPhoneCheckUseCase get() {  
    BindPhoneCheckUseCase useCase = new BindPhoneCheckUseCase(provider.get());
    membersInjector.injectMembers(useCase);
    return useCase;
  }

  public static Factory<BindPhoneCheckUseCase> create(MembersInjector<BindPhoneCheckUseCase> membersInjector, Provider<UserApi> provider) {  
    return new BindPhoneCheckUseCaseFactory(membersInjector, provider);
  }
}
