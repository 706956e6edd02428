/*
 * Builds GuardListUseCase instances for dependency injection. Each get() call constructs a new use
 * case from the current values of the UserApi and ServerTimeUseCase providers. It then runs the
 * members injector on the new instance, so field or method injection happens after construction.
 * The static create method returns a factory built from these three inputs.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.UserApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class GuardListUseCaseFactory implements Factory<GuardListUseCase> {
  private final MembersInjector<GuardListUseCase> membersInjector;

  private final Provider<UserApi> userApiProvider;

  private final Provider<ServerTimeUseCase> serverTimeUseCaseProvider;

  public GuardListUseCaseFactory(MembersInjector<GuardListUseCase> membersInjector, Provider<UserApi> userApiProvider, Provider<ServerTimeUseCase> serverTimeUseCaseProvider) {
    // These null checks are plain Java asserts, so they only run when assertions are enabled;
    // otherwise a null surfaces later in createInstance.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
    assert serverTimeUseCaseProvider != null;
    this.serverTimeUseCaseProvider = serverTimeUseCaseProvider;
  }

  @Override
  public GuardListUseCase get() {
    return createInstance();
  }

  public GuardListUseCase createInstance() {
    GuardListUseCase instance = new GuardListUseCase(userApiProvider.get(), serverTimeUseCaseProvider.get());
    // Injection must follow construction, since the members injector needs an existing instance.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<GuardListUseCase> create(MembersInjector<GuardListUseCase> membersInjector, Provider<UserApi> userApiProvider, Provider<ServerTimeUseCase> serverTimeUseCaseProvider) {
    return new GuardListUseCaseFactory(membersInjector, userApiProvider, serverTimeUseCaseProvider);
  }
}
