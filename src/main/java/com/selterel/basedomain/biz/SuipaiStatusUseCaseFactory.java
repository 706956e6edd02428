/*
 * Creates SuipaiStatusUseCase objects. Each get() call constructs one with the BaseApi from its
 * provider and then runs the members injector on it. No instance is kept, so callers get a new use
 * case every time.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.BaseApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class SuipaiStatusUseCaseFactory implements Factory<SuipaiStatusUseCase> {
  private final MembersInjector<SuipaiStatusUseCase> membersInjector;

  private final Provider<BaseApi> provider;

  public SuipaiStatusUseCaseFactory(MembersInjector<SuipaiStatusUseCase> membersInjector, Provider<BaseApi> provider) {
    // These asserts run only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public SuipaiStatusUseCase get() {
    return createInstance();
  }

  public SuipaiStatusUseCase createInstance() {
    SuipaiStatusUseCase instance = new SuipaiStatusUseCase(provider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SuipaiStatusUseCase> create(MembersInjector<SuipaiStatusUseCase> membersInjector, Provider<BaseApi> provider) {
    return new SuipaiStatusUseCaseFactory(membersInjector, provider);
  }
}
