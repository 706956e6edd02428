/*
 * Dagger factory for RoomActionPresenter. It takes a NotificationPollUseCase from its provider,
 * constructs the presenter with it, and then runs member injection on the new instance.
 */
package com.selterel.basedomain.biz.presenter;

import com.selterel.basedomain.biz.notification.NotificationPollUseCase;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoomActionPresenterFactory implements Factory<RoomActionPresenter> {
  private final MembersInjector<RoomActionPresenter> membersInjector;

  private final Provider<NotificationPollUseCase> useCaseProvider;

  public RoomActionPresenterFactory(
      MembersInjector<RoomActionPresenter> membersInjector,
      Provider<NotificationPollUseCase> useCaseProvider) {
    // These null checks are asserts, so they run only when the JVM enables assertions.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert useCaseProvider != null;
    this.useCaseProvider = useCaseProvider;
  }

  /**
   * Each call returns a new presenter wrapped around the use case the provider yields at that
   * moment.
   */
  @Override
  public RoomActionPresenter get() {
    RoomActionPresenter instance = new RoomActionPresenter(useCaseProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static creator matching the constructor's arguments.
   */
  public static Factory<RoomActionPresenter> create(
      MembersInjector<RoomActionPresenter> membersInjector,
      Provider<NotificationPollUseCase> useCaseProvider) {
    return new RoomActionPresenterFactory(membersInjector, useCaseProvider);
  }
}
