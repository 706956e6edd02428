/*
 * Dagger factory that builds a new StreamControlPresenter each time get is called. It pulls one
 * value from each of fourteen providers and passes them to the presenter's constructor in a fixed
 * order. It then runs membersInjector on the result, so any field-injected members are filled
 * after construction. create is a static forwarder to the constructor and adds no checks of its
 * own.
 */
package com.selterel.tga.clean.push.streamcontrol;

import com.selterel.basedomain.biz.JoinRoomUseCase;
import com.selterel.basedomain.biz.PeriodicCountFetch;
import com.selterel.basedomain.biz.SendMsgUseCase;
import com.selterel.basedomain.biz.SendPayDanmuUseCase;
import com.selterel.basedomain.biz.birthday.BirthUseCase;
import com.selterel.basedomain.biz.birthday.BirthdayWayUseCase;
import com.selterel.basedomain.biz.hosttask.HostTaskProgressUseCase;
import com.selterel.basedomain.biz.interact.ChannelUseCase;
import com.selterel.basedomain.biz.interact.CountUseCase;
import com.selterel.basedomain.biz.interact.HeartbeatUseCase;
import com.selterel.basedomain.biz.interact2.InteractDataUseCase;
import com.selterel.basedomain.biz.msg.SubMsgPresenter;
import com.selterel.basedomain.xutils.DbUtils;
import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class StreamControlPresenter_Factory implements Factory<StreamControlPresenter> {
  /**
   * Applied after the constructor returns, for any presenter fields marked for injection.
   */
  private final MembersInjector<StreamControlPresenter> membersInjector;

  /**
   * Supplies the PresenterDependencies passed as the presenter's first constructor argument.
   */
  private final Provider<PresenterDependencies> viewProvider;

  private final Provider<JoinRoomUseCase> joinRoomUseCaseProvider;

  /**
   * Supplies a SubMsgPresenter, passed third, after the room-join use case.
   */
  private final Provider<SubMsgPresenter> msgProvider;

  private final Provider<SendMsgUseCase> sendMsgUseCaseProvider;

  private final Provider<SendPayDanmuUseCase> sendPayDanmuUseCaseProvider;

  private final Provider<PeriodicCountFetch> periodicCountFetchProvider;

  private final Provider<HostTaskProgressUseCase> hostTaskProgressUseCaseProvider;

  private final Provider<InteractDataUseCase> interactDataUseCaseProvider;

  private final Provider<DbUtils> dbUtilsProvider;

  private final Provider<HeartbeatUseCase> heartbeatUseCaseProvider;

  private final Provider<ChannelUseCase> channelUseCaseProvider;

  private final Provider<CountUseCase> countUseCaseProvider;

  private final Provider<BirthUseCase> birthUseCaseProvider;

  private final Provider<BirthdayWayUseCase> birthdayWayUseCaseProvider;

  public StreamControlPresenter_Factory(MembersInjector<StreamControlPresenter> membersInjector, Provider<PresenterDependencies> viewProvider, Provider<JoinRoomUseCase> joinRoomUseCaseProvider, Provider<SubMsgPresenter> msgProvider, Provider<SendMsgUseCase> sendMsgUseCaseProvider, Provider<SendPayDanmuUseCase> sendPayDanmuUseCaseProvider, Provider<PeriodicCountFetch> periodicCountFetchProvider, Provider<HostTaskProgressUseCase> hostTaskProgressUseCaseProvider, Provider<InteractDataUseCase> interactDataUseCaseProvider, Provider<DbUtils> dbUtilsProvider, Provider<HeartbeatUseCase> heartbeatUseCaseProvider, Provider<ChannelUseCase> channelUseCaseProvider, Provider<CountUseCase> countUseCaseProvider, Provider<BirthUseCase> birthUseCaseProvider, Provider<BirthdayWayUseCase> birthdayWayUseCaseProvider) {
    // These asserts only run with assertions enabled; on a normal run a null provider is stored
    // and fails with a NullPointerException only when createPresenter calls get on it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert joinRoomUseCaseProvider != null;
    this.joinRoomUseCaseProvider = joinRoomUseCaseProvider;
    assert msgProvider != null;
    this.msgProvider = msgProvider;
    assert sendMsgUseCaseProvider != null;
    this.sendMsgUseCaseProvider = sendMsgUseCaseProvider;
    assert sendPayDanmuUseCaseProvider != null;
    this.sendPayDanmuUseCaseProvider = sendPayDanmuUseCaseProvider;
    assert periodicCountFetchProvider != null;
    this.periodicCountFetchProvider = periodicCountFetchProvider;
    assert hostTaskProgressUseCaseProvider != null;
    this.hostTaskProgressUseCaseProvider = hostTaskProgressUseCaseProvider;
    assert interactDataUseCaseProvider != null;
    this.interactDataUseCaseProvider = interactDataUseCaseProvider;
    assert dbUtilsProvider != null;
    this.dbUtilsProvider = dbUtilsProvider;
    assert heartbeatUseCaseProvider != null;
    this.heartbeatUseCaseProvider = heartbeatUseCaseProvider;
    assert channelUseCaseProvider != null;
    this.channelUseCaseProvider = channelUseCaseProvider;
    assert countUseCaseProvider != null;
    this.countUseCaseProvider = countUseCaseProvider;
    assert birthUseCaseProvider != null;
    this.birthUseCaseProvider = birthUseCaseProvider;
    assert birthdayWayUseCaseProvider != null;
    this.birthdayWayUseCaseProvider = birthdayWayUseCaseProvider;
  }

  @Override
  public StreamControlPresenter get() {
    // No caching here: two calls give two presenters, each with its own dependencies unless the
    // providers themselves return shared instances.
    return createPresenter();
  }

  public StreamControlPresenter createPresenter() {
    // Every get() runs once per presenter, left to right in argument order, so a provider with
    // side effects sees them in this sequence.
    StreamControlPresenter instance = new StreamControlPresenter(viewProvider.get(), joinRoomUseCaseProvider.get(), msgProvider.get(), sendMsgUseCaseProvider.get(), sendPayDanmuUseCaseProvider.get(), periodicCountFetchProvider.get(), hostTaskProgressUseCaseProvider.get(), interactDataUseCaseProvider.get(), dbUtilsProvider.get(), heartbeatUseCaseProvider.get(), channelUseCaseProvider.get(), countUseCaseProvider.get(), birthUseCaseProvider.get(), birthdayWayUseCaseProvider.get());
    // Field injection runs last, so any injected field is still unset while the constructor body
    // runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point with the same parameter list as the constructor; it does nothing beyond
   * calling it.
   */
  public static Factory<StreamControlPresenter> create(MembersInjector<StreamControlPresenter> membersInjector, Provider<PresenterDependencies> viewProvider, Provider<JoinRoomUseCase> joinRoomUseCaseProvider, Provider<SubMsgPresenter> msgProvider, Provider<SendMsgUseCase> sendMsgUseCaseProvider, Provider<SendPayDanmuUseCase> sendPayDanmuUseCaseProvider, Provider<PeriodicCountFetch> periodicCountFetchProvider, Provider<HostTaskProgressUseCase> hostTaskProgressUseCaseProvider, Provider<InteractDataUseCase> interactDataUseCaseProvider, Provider<DbUtils> dbUtilsProvider, Provider<HeartbeatUseCase> heartbeatUseCaseProvider, Provider<ChannelUseCase> channelUseCaseProvider, Provider<CountUseCase> countUseCaseProvider, Provider<BirthUseCase> birthUseCaseProvider, Provider<BirthdayWayUseCase> birthdayWayUseCaseProvider) {
      return new StreamControlPresenter_Factory(membersInjector, viewProvider, joinRoomUseCaseProvider, msgProvider, sendMsgUseCaseProvider, sendPayDanmuUseCaseProvider, periodicCountFetchProvider, hostTaskProgressUseCaseProvider, interactDataUseCaseProvider, dbUtilsProvider, heartbeatUseCaseProvider, channelUseCaseProvider, countUseCaseProvider, birthUseCaseProvider, birthdayWayUseCaseProvider);
  }
}
