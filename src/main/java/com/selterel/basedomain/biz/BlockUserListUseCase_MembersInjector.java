/*
 * Fills the injectable fields of an already constructed BlockUserListUseCase. injectMembers
 * rejects null with a NullPointerException, first lets the injector for the RxUseCase supertype
 * set inherited fields, then sets entityMapper from its provider. The factory for this class calls
 * it right after the constructor.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.BlockUserApi;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.BlockUser;
import com.selterel.basedomain.entity.EntityMapper;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

public  final class BlockUserListUseCase_MembersInjector
    implements MembersInjector<BlockUserListUseCase> {
  private final MembersInjector<RxUseCase<BlockUserApi, BlockUserListUseCase.Params, BlockUserListUseCase.Callback2, List<BlockUser>>>
      supertypeInjector;
  private final Provider<EntityMapper> entityMapperProvider;

  public BlockUserListUseCase_MembersInjector(
      MembersInjector<RxUseCase<BlockUserApi, BlockUserListUseCase.Params, BlockUserListUseCase.Callback2, List<BlockUser>>>
          supertypeInjector,
      Provider<EntityMapper> entityMapperProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert entityMapperProvider != null;
    this.entityMapperProvider = entityMapperProvider;
  }

  @Override
  public void injectMembers(BlockUserListUseCase instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields go first, then the subclass field. Each call takes a new value from
    // entityMapperProvider, so whether instances share one EntityMapper depends on how that
    // provider is scoped.
    supertypeInjector.injectMembers(instance);
    instance.entityMapper = entityMapperProvider.get();
  }

  public static MembersInjector<BlockUserListUseCase> create(
      MembersInjector<RxUseCase<BlockUserApi, BlockUserListUseCase.Params, BlockUserListUseCase.Callback2, List<BlockUser>>>
          supertypeInjector,
      Provider<EntityMapper> entityMapperProvider) {
    return new BlockUserListUseCase_MembersInjector(supertypeInjector, entityMapperProvider);
  }
}
