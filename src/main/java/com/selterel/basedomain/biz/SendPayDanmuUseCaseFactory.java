/*
 * Builds SendPayDanmuUseCase objects for injection from a DanmuApi and a PollMsgEnricherProvider,
 * each taken from its own provider when get() runs. Every get() creates a new instance and then
 * hands it to the members injector, so member injection always comes after construction. The
 * static create method simply forwards its three arguments to the constructor.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.msg.common.PollMsgEnricherProvider;
import com.selterel.basedomain.api.DanmuApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class SendPayDanmuUseCaseFactory implements Factory<SendPayDanmuUseCase> {
  private final MembersInjector<SendPayDanmuUseCase> membersInjector;

  private final Provider<DanmuApi> danmuApiProvider;

  private final Provider<PollMsgEnricherProvider> enricherProvider;

  public SendPayDanmuUseCaseFactory(MembersInjector<SendPayDanmuUseCase> membersInjector, Provider<DanmuApi> danmuApiProvider, Provider<PollMsgEnricherProvider> enricherProvider) {
    // Plain Java asserts, checked only when assertions are enabled; without them a null provider
    // fails at the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert danmuApiProvider != null;
    this.danmuApiProvider = danmuApiProvider;
    assert enricherProvider != null;
    this.enricherProvider = enricherProvider;
  }

  @Override
  public SendPayDanmuUseCase get() {
    return createInstance();
  }

  public SendPayDanmuUseCase createInstance() {
    // The argument order matches the SendPayDanmuUseCase constructor: the danmu API first, the
    // enricher second.
    SendPayDanmuUseCase instance = new SendPayDanmuUseCase(danmuApiProvider.get(), enricherProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SendPayDanmuUseCase> create(MembersInjector<SendPayDanmuUseCase> membersInjector, Provider<DanmuApi> danmuApiProvider, Provider<PollMsgEnricherProvider> enricherProvider) {
    return new SendPayDanmuUseCaseFactory(membersInjector, danmuApiProvider, enricherProvider);
  }
}
