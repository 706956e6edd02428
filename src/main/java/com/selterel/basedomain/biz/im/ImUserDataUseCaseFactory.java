/*
 * Dagger factory that builds a new ImUserDataUseCase around the provided ImApi on each get call,
 * then applies members injection to it.
 */
package com.selterel.basedomain.biz.im;

import com.selterel.basedomain.api.ImApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImUserDataUseCaseFactory implements Factory<ImUserDataUseCase> {

  private final MembersInjector<ImUserDataUseCase> membersInjector;

  private final Provider<ImApi> repositoryProvider;

  public ImUserDataUseCaseFactory(
      MembersInjector<ImUserDataUseCase> membersInjector, Provider<ImApi> repositoryProvider) {
    // These asserts check the arguments only when assertions are enabled at runtime.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ImUserDataUseCase get() {
    ImUserDataUseCase instance = new ImUserDataUseCase(repositoryProvider.get());
    // Injection runs after the constructor, so injected fields are not available during
    // construction.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ImUserDataUseCase> create(
      MembersInjector<ImUserDataUseCase> membersInjector, Provider<ImApi> repositoryProvider) {
    return new ImUserDataUseCaseFactory(membersInjector, repositoryProvider);
  }
}
