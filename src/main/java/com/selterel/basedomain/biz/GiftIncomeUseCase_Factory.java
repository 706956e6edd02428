/*
 * Creates GiftIncomeUseCase objects: get() builds one from the BlockUserApi handed out by
 * remoteProvider and then runs membersInjector on it, so field injection always follows
 * construction. create() is a static shortcut for the constructor, whose asserts reject null
 * providers only when assertions are enabled.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.BlockUserApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public  final class GiftIncomeUseCase_Factory implements Factory<GiftIncomeUseCase> {
  private final MembersInjector<GiftIncomeUseCase> membersInjector;

  private final Provider<BlockUserApi> remoteProvider;

  public GiftIncomeUseCase_Factory(
      MembersInjector<GiftIncomeUseCase> membersInjector,
      Provider<BlockUserApi> remoteProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert remoteProvider != null;
    this.remoteProvider = remoteProvider;
  }

  @Override
  public GiftIncomeUseCase get() {
    GiftIncomeUseCase instance = new GiftIncomeUseCase(remoteProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<GiftIncomeUseCase> create(
      MembersInjector<GiftIncomeUseCase> membersInjector,
      Provider<BlockUserApi> remoteProvider) {
    return new GiftIncomeUseCase_Factory(membersInjector, remoteProvider);
  }
}
