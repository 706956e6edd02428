/*
 * Builds BlockUserListUseCase instances for dependency injection: get() asks remoteProvider for a
 * BlockUserApi, passes it to the constructor, then runs membersInjector so fields such as
 * entityMapper are filled before the instance is returned. create() is a static shortcut for the
 * constructor, whose asserts reject null arguments only when Java assertions are enabled.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.BlockUserApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public  final class BlockUserListUseCase_Factory implements Factory<BlockUserListUseCase> {
  private final MembersInjector<BlockUserListUseCase> membersInjector;

  private final Provider<BlockUserApi> remoteProvider;

  public BlockUserListUseCase_Factory(
      MembersInjector<BlockUserListUseCase> membersInjector,
      Provider<BlockUserApi> remoteProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert remoteProvider != null;
    this.remoteProvider = remoteProvider;
  }

  @Override
  public BlockUserListUseCase get() {
    BlockUserListUseCase instance = new BlockUserListUseCase(remoteProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<BlockUserListUseCase> create(
      MembersInjector<BlockUserListUseCase> membersInjector,
      Provider<BlockUserApi> remoteProvider) {
    return new BlockUserListUseCase_Factory(membersInjector, remoteProvider);
  }
}
