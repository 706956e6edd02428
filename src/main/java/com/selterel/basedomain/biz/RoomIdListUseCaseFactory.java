/*
 * Supplies RoomIdListUseCase instances. get() always makes a new one from the AnchorApi provider's
 * value and then runs the members injector on it, so every instance gets constructor injection
 * first and member injection second.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.AnchorApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class RoomIdListUseCaseFactory implements Factory<RoomIdListUseCase> {
  private final MembersInjector<RoomIdListUseCase> membersInjector;

  private final Provider<AnchorApi> provider;

  public RoomIdListUseCaseFactory(MembersInjector<RoomIdListUseCase> membersInjector, Provider<AnchorApi> provider) {
    // Null checks via assert run only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public RoomIdListUseCase get() {
    return createInstance();
  }

  public RoomIdListUseCase createInstance() {
    RoomIdListUseCase instance = new RoomIdListUseCase(provider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<RoomIdListUseCase> create(MembersInjector<RoomIdListUseCase> membersInjector, Provider<AnchorApi> provider) {
    return new RoomIdListUseCaseFactory(membersInjector, provider);
  }
}
