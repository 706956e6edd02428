/*
 * Builds SendMsgUseCase objects for injection from two dependencies, an OnlineUserApi and a
 * PollMsgEnricherProvider. Each is read from its own provider at the moment get() is called. Every
 * call constructs a new instance and then passes it to the members injector, so post-construction
 * injection always follows the constructor. create just forwards to the constructor.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.msg.common.PollMsgEnricherProvider;
import com.selterel.basedomain.api.OnlineUserApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class SendMsgUseCaseFactory implements Factory<SendMsgUseCase> {
  private final MembersInjector<SendMsgUseCase> membersInjector;

  private final Provider<OnlineUserApi> onlineUserApiProvider;

  private final Provider<PollMsgEnricherProvider> enricherProvider;

  public SendMsgUseCaseFactory(MembersInjector<SendMsgUseCase> membersInjector, Provider<OnlineUserApi> onlineUserApiProvider, Provider<PollMsgEnricherProvider> enricherProvider) {
    // Plain Java asserts, checked only when assertions are enabled; without them a null provider
    // fails at the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert onlineUserApiProvider != null;
    this.onlineUserApiProvider = onlineUserApiProvider;
    assert enricherProvider != null;
    this.enricherProvider = enricherProvider;
  }

  @Override
  public SendMsgUseCase get() {
    return createInstance();
  }

  public SendMsgUseCase createInstance() {
    // The argument order matches the SendMsgUseCase constructor: the API first, the enricher
    // second.
    SendMsgUseCase instance = new SendMsgUseCase(onlineUserApiProvider.get(), enricherProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SendMsgUseCase> create(MembersInjector<SendMsgUseCase> membersInjector, Provider<OnlineUserApi> onlineUserApiProvider, Provider<PollMsgEnricherProvider> enricherProvider) {
    return new SendMsgUseCaseFactory(membersInjector, onlineUserApiProvider, enricherProvider);
  }
}
