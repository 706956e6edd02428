/*
 * Supplies RoomDetailUseCase instances for Dagger. Every get() calls createRoomDetailUseCase,
 * which builds a use case around the InStationApi from the provider and then runs the members
 * injector on it. No instance is reused between calls.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.InStationApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoomDetailUseCaseFactory implements Factory<RoomDetailUseCase> {
  private final MembersInjector<RoomDetailUseCase> membersInjector;

  private final Provider<InStationApi> serviceProvider;

  public RoomDetailUseCaseFactory(
      MembersInjector<RoomDetailUseCase> membersInjector,
      Provider<InStationApi> serviceProvider) {
    // These null checks are active only under -ea; with assertions off, a null dependency surfaces
    // at the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public RoomDetailUseCase get() {
    return createRoomDetailUseCase();
  }

  public RoomDetailUseCase createRoomDetailUseCase() {
    RoomDetailUseCase instance = new RoomDetailUseCase(serviceProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<RoomDetailUseCase> create(
      MembersInjector<RoomDetailUseCase> membersInjector,
      Provider<InStationApi> serviceProvider) {
    return new RoomDetailUseCaseFactory(membersInjector, serviceProvider);
  }
}
