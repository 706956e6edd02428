/*
 * Supplies DeleteBlockedUserUseCase instances to Dagger. The constructor stores a members injector
 * and a BlockUserApi provider, and get() delegates to newInstance(). newInstance() constructs the
 * use case with the provider's API, then runs member injection on it.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.BlockUserApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Creates DeleteBlockedUserUseCase from a provided BlockUserApi.
 */
public final class DeleteBlockedUserUseCaseFactory implements Factory<DeleteBlockedUserUseCase> {
  private final MembersInjector<DeleteBlockedUserUseCase> membersInjector;
  /**
   * Queried once per newInstance() call, never at construction.
   */
  private final Provider<BlockUserApi> repoProvider;

  public DeleteBlockedUserUseCaseFactory(MembersInjector<DeleteBlockedUserUseCase> membersInjector, Provider<BlockUserApi> repoProvider) {
    // These asserts run only with JVM assertions enabled. Otherwise a null argument is stored.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repoProvider != null;
    this.repoProvider = repoProvider;
  }

  @Override
  public DeleteBlockedUserUseCase get() {
    return newInstance();
  }

  public DeleteBlockedUserUseCase newInstance() {
    // Each call builds a new instance and pulls a fresh BlockUserApi from the provider.
    DeleteBlockedUserUseCase deleteBlockedUserUseCase = new DeleteBlockedUserUseCase(this.repoProvider.get());
    // Members are injected after construction, so the constructor cannot use injected fields.
    this.membersInjector.injectMembers(deleteBlockedUserUseCase);
    return deleteBlockedUserUseCase;
  }

  /**
   * Static creator used in place of the constructor. It adds no checks beyond the constructor's
   * asserts and returns only the Factory interface.
   */
  public static Factory<DeleteBlockedUserUseCase> create(MembersInjector<DeleteBlockedUserUseCase> membersInjector, Provider<BlockUserApi> repoProvider) {
    return new DeleteBlockedUserUseCaseFactory(membersInjector, repoProvider);
  }
}
