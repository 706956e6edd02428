/*
 * Dagger factory for CodeCheckUseCase. get obtains a UserApi from the provider, passes it to the
 * constructor, then lets the members injector fill injected members on the new instance. create
 * wraps the two dependencies in a new factory.
 */
package com.selterel.basedomain.biz.account;

import com.selterel.basedomain.api.UserApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CodeCheckUseCaseFactory implements Factory<CodeCheckUseCase> {
  private final MembersInjector<CodeCheckUseCase> membersInjector;
  private final Provider<UserApi> provider;

  public CodeCheckUseCaseFactory(MembersInjector<CodeCheckUseCase> membersInjector, Provider<UserApi> provider) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public CodeCheckUseCase get() {  
    // Each get call constructs a fresh instance, so callers never share one.
    CodeCheckUseCase useCase = new CodeCheckUseCase(provider.get());
    membersInjector.injectMembers(useCase);
    return useCase;
  }

  public static Factory<CodeCheckUseCase> create(MembersInjector<CodeCheckUseCase> membersInjector, Provider<UserApi> provider) {  
    return new CodeCheckUseCaseFactory(membersInjector, provider);
  }
}
