/*
 * Creates DeleteManagerUseCase objects for Dagger. The constructor keeps a members injector and a
 * TokenApi provider, and get() forwards to newInstance(). newInstance() builds the use case from
 * the provider's API before running member injection on it. The factory holds no other state.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.TokenApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Builds DeleteManagerUseCase with a TokenApi from the provider.
 */
public final class DeleteManagerUseCaseFactory implements Factory<DeleteManagerUseCase> {
  private final MembersInjector<DeleteManagerUseCase> membersInjector;
  /**
   * Read on every newInstance() call, never while constructing the factory.
   */
  private final Provider<TokenApi> repoProvider;

  public DeleteManagerUseCaseFactory(MembersInjector<DeleteManagerUseCase> membersInjector, Provider<TokenApi> repoProvider) {
    // These asserts are active only when JVM assertions are enabled. Otherwise a null argument is
    // kept.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repoProvider != null;
    this.repoProvider = repoProvider;
  }

  @Override
  public DeleteManagerUseCase get() {
    return newInstance();
  }

  public DeleteManagerUseCase newInstance() {
    // Each get() builds a new use case and asks the provider for a TokenApi again.
    DeleteManagerUseCase deleteManagerUseCase = new DeleteManagerUseCase(this.repoProvider.get());
    // Members are injected after the constructor runs, so the constructor cannot rely on injected
    // fields.
    this.membersInjector.injectMembers(deleteManagerUseCase);
    return deleteManagerUseCase;
  }

  /**
   * Static creator that only wraps the constructor and returns the Factory interface, which keeps
   * newInstance() out of callers' view.
   */
  public static Factory<DeleteManagerUseCase> create(MembersInjector<DeleteManagerUseCase> membersInjector, Provider<TokenApi> repoProvider) {
    return new DeleteManagerUseCaseFactory(membersInjector, repoProvider);
  }
}
