/*
 * Dagger factory for LiveRoomFlowUseCase. Each get() asks all five providers for a use case and
 * passes them to the constructor in the order start, reconnect, living room, capture, feed
 * polling. It then runs the members injector on the new instance. Whether the providers return
 * shared or fresh use cases is decided by the bindings that supply them.
 */
package com.selterel.basedomain.biz.m;

import com.selterel.basedomain.biz.FeedPollingUseCase;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveRoomFlowUseCaseFactory implements Factory<LiveRoomFlowUseCase> {
  private final MembersInjector<LiveRoomFlowUseCase> membersInjector;

  private final Provider<StartLiveUseCase> startLiveProvider;

  private final Provider<ReconnectUseCase> reconnectProvider;

  private final Provider<LivingRoomUseCase> livingRoomProvider;

  private final Provider<CaptureLiveUseCase> captureLiveProvider;

  private final Provider<FeedPollingUseCase> sessionProvider;

  public LiveRoomFlowUseCaseFactory(
      MembersInjector<LiveRoomFlowUseCase> membersInjector,
      Provider<StartLiveUseCase> startLiveProvider,
      Provider<ReconnectUseCase> reconnectProvider,
      Provider<LivingRoomUseCase> livingRoomProvider,
      Provider<CaptureLiveUseCase> captureLiveProvider,
      Provider<FeedPollingUseCase> sessionProvider) {
    // The asserts only run when assertions are enabled. In a normal build a null provider is
    // stored and fails with NullPointerException when get() calls it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert startLiveProvider != null;
    this.startLiveProvider = startLiveProvider;
    assert reconnectProvider != null;
    this.reconnectProvider = reconnectProvider;
    assert livingRoomProvider != null;
    this.livingRoomProvider = livingRoomProvider;
    assert captureLiveProvider != null;
    this.captureLiveProvider = captureLiveProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public LiveRoomFlowUseCase get() {
    // Each get() builds a new flow object, so each one starts without a subscriptions2 set of its
    // own.
    LiveRoomFlowUseCase instance =
        new LiveRoomFlowUseCase(
            startLiveProvider.get(),
            reconnectProvider.get(),
            livingRoomProvider.get(),
            captureLiveProvider.get(),
            sessionProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point that wraps the constructor and returns it as the Factory interface.
   */
  public static Factory<LiveRoomFlowUseCase> create(
      MembersInjector<LiveRoomFlowUseCase> membersInjector,
      Provider<StartLiveUseCase> startLiveProvider,
      Provider<ReconnectUseCase> reconnectProvider,
      Provider<LivingRoomUseCase> livingRoomProvider,
      Provider<CaptureLiveUseCase> captureLiveProvider,
      Provider<FeedPollingUseCase> sessionProvider) {
    return new LiveRoomFlowUseCaseFactory(
        membersInjector,
        startLiveProvider,
        reconnectProvider,
        livingRoomProvider,
        captureLiveProvider,
        sessionProvider);
  }
}
