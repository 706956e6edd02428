/*
 * Dagger factory for StreamStartPresenter. get obtains a CreateRoomUseCase, a RoomDetailUseCase
 * and a LivingRoomInfoUseCase from three providers and constructs the presenter with them. It then
 * runs member injection on the built instance.
 */
package com.selterel.basedomain.biz.presenter;

import com.selterel.basedomain.biz.LivingRoomInfoUseCase;
import com.selterel.basedomain.biz.CreateRoomUseCase;
import com.selterel.basedomain.biz.RoomDetailUseCase;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class StreamStartPresenterFactory implements Factory<StreamStartPresenter> {
  private final MembersInjector<StreamStartPresenter> membersInjector;

  private final Provider<CreateRoomUseCase> resultUseCaseProvider;

  private final Provider<RoomDetailUseCase> roomUseCaseProvider;

  private final Provider<LivingRoomInfoUseCase> streamUseCaseProvider;

  public StreamStartPresenterFactory(
      MembersInjector<StreamStartPresenter> membersInjector,
      Provider<CreateRoomUseCase> resultUseCaseProvider,
      Provider<RoomDetailUseCase> roomUseCaseProvider,
      Provider<LivingRoomInfoUseCase> streamUseCaseProvider) {
    // Java asserts, checked only with -ea. A null provider stored here otherwise fails with a
    // NullPointerException on the first get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert resultUseCaseProvider != null;
    this.resultUseCaseProvider = resultUseCaseProvider;
    assert roomUseCaseProvider != null;
    this.roomUseCaseProvider = roomUseCaseProvider;
    assert streamUseCaseProvider != null;
    this.streamUseCaseProvider = streamUseCaseProvider;
  }

  /**
   * The provider results must be passed in the constructor's order: create, room detail,
   * living-room info. Swapping them would not compile, because the types differ. Each call yields
   * a new presenter, so its result code and room fields start fresh.
   */
  @Override
  public StreamStartPresenter get() {
    StreamStartPresenter instance = new StreamStartPresenter(
        resultUseCaseProvider.get(), roomUseCaseProvider.get(), streamUseCaseProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static creator that passes its arguments unchanged to the constructor.
   */
  public static Factory<StreamStartPresenter> create(
      MembersInjector<StreamStartPresenter> membersInjector,
      Provider<CreateRoomUseCase> resultUseCaseProvider,
      Provider<RoomDetailUseCase> roomUseCaseProvider,
      Provider<LivingRoomInfoUseCase> streamUseCaseProvider) {
    return new StreamStartPresenterFactory(
        membersInjector, resultUseCaseProvider, roomUseCaseProvider, streamUseCaseProvider);
  }
}
