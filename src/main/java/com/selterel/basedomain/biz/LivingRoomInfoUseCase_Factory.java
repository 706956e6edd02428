/*
 * Creates LivingRoomInfoUseCase for injection: get() takes a LiveApi from liveApiProvider,
 * constructs the use case with it and then calls membersInjector.injectMembers, so field injection
 * always runs on a fully constructed object. create() is a static alias for the constructor, whose
 * asserts check for null arguments only when assertions are enabled.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.LiveApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public  final class LivingRoomInfoUseCase_Factory implements Factory<LivingRoomInfoUseCase> {
  private final MembersInjector<LivingRoomInfoUseCase> membersInjector;

  private final Provider<LiveApi> liveApiProvider;

  public LivingRoomInfoUseCase_Factory(
      MembersInjector<LivingRoomInfoUseCase> membersInjector,
      Provider<LiveApi> liveApiProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert liveApiProvider != null;
    this.liveApiProvider = liveApiProvider;
  }

  @Override
  public LivingRoomInfoUseCase get() {
    LivingRoomInfoUseCase instance = new LivingRoomInfoUseCase(liveApiProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<LivingRoomInfoUseCase> create(
      MembersInjector<LivingRoomInfoUseCase> membersInjector,
      Provider<LiveApi> liveApiProvider) {
    return new LivingRoomInfoUseCase_Factory(membersInjector, liveApiProvider);
  }
}
