package com.selterel.tga.kt.blocksetting;

import com.selterel.basedomain.biz.BlockUserListUseCase;
import com.selterel.basedomain.biz.DeleteBlockedUserUseCase;
import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Every get() builds a new BlockSettingPresenter; nothing is cached here.
 */
public final class BlockSettingPresenter_Factory
  implements Factory
{
  private final MembersInjector<BlockSettingPresenter> membersInjector;
  private final Provider<BlockUserListUseCase> blockUserListUseCase;
  private final Provider<DeleteBlockedUserUseCase> deleteBlockedUserUseCase;
  private final Provider<PresenterDependencies> repository;
  
  /**
   * Parameters arrive as repository, block list, delete-blocked-user, which is not the field declaration order.
   * create forwards them in that same order.
   */
  public BlockSettingPresenter_Factory(MembersInjector<BlockSettingPresenter> membersInjector, Provider<PresenterDependencies> repository, Provider<BlockUserListUseCase> blockUserListUseCase, Provider<DeleteBlockedUserUseCase> deleteBlockedUserUseCase)
  {
    assert (membersInjector != null);
    this.membersInjector = membersInjector;
    assert (repository != null);
    this.repository = repository;
    assert (blockUserListUseCase != null);
    this.blockUserListUseCase = blockUserListUseCase;
    assert (deleteBlockedUserUseCase != null);
    this.deleteBlockedUserUseCase = deleteBlockedUserUseCase;
  }
  
  @Override
  public Object get()
  {
    return newInstance();
  }
  
  public BlockSettingPresenter newInstance()
  {
    // The constructor takes repository, block user list use case, and delete-blocked-user use case in that
    // order. Swapping providers of different types will not compile.
    BlockSettingPresenter presenter = new BlockSettingPresenter(this.repository.get(), this.blockUserListUseCase.get(), this.deleteBlockedUserUseCase.get());
    // Member injection runs after the constructor, so injected fields are not yet set inside the
    // constructor.
    this.membersInjector.injectMembers(presenter);
    return presenter;
  }
  
  public static Factory<BlockSettingPresenter> create(MembersInjector<BlockSettingPresenter> membersInjector, Provider<PresenterDependencies> repository, Provider<BlockUserListUseCase> blockUserListUseCase, Provider<DeleteBlockedUserUseCase> deleteBlockedUserUseCase)
  {
    return new BlockSettingPresenter_Factory(membersInjector, repository, blockUserListUseCase, deleteBlockedUserUseCase);
  }
}
