/*
 * Dagger factory for CountUseCase. On every get it obtains an InteractApi from the provider, wraps
 * it in a new use case and injects members into that instance before returning it.
 */
package com.selterel.basedomain.biz.interact;

import com.selterel.basedomain.api.InteractApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CountUseCaseFactory implements Factory<CountUseCase> {
  private final MembersInjector<CountUseCase> membersInjector;

  private final Provider<InteractApi> provider;

  public CountUseCaseFactory(MembersInjector<CountUseCase> membersInjector, Provider<InteractApi> provider) {
    // These asserts guard against null only when assertions are enabled; otherwise nothing checks
    // the arguments.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public CountUseCase get() {
    return createUseCase();
  }

  public CountUseCase createUseCase() {
    CountUseCase instance = new CountUseCase(provider.get());
    // Member injection comes after the constructor, never before it.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<CountUseCase> create(
      MembersInjector<CountUseCase> membersInjector, Provider<InteractApi> provider) {
    return new CountUseCaseFactory(membersInjector, provider);
  }
}
