/*
 * Dagger factory for RiskCheckUseCase. get pulls a UserApi from the provider, passes it to the
 * constructor, then applies the members injector, so injected members are filled after the object
 * exists. The static create wraps the injector and provider in a new factory.
 */
package com.selterel.basedomain.biz.device;

import com.selterel.basedomain.api.UserApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RiskCheckUseCaseFactory implements Factory<RiskCheckUseCase> {
  private final MembersInjector<RiskCheckUseCase> membersInjector;
  private final Provider<UserApi> provider;

  public RiskCheckUseCaseFactory(MembersInjector<RiskCheckUseCase> membersInjector, Provider<UserApi> provider) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public RiskCheckUseCase get() {  
    // Every call constructs a separate use case.
    RiskCheckUseCase useCase = new RiskCheckUseCase(provider.get());
    membersInjector.injectMembers(useCase);
    return useCase;
  }

  public static Factory<RiskCheckUseCase> create(MembersInjector<RiskCheckUseCase> membersInjector, Provider<UserApi> provider) {  
    return new RiskCheckUseCaseFactory(membersInjector, provider);
  }
}
