/*
 * Dagger factory for SendMessagePresenter. get fetches a SendPayDanmuUseCase and a SendMsgUseCase
 * from their providers and constructs the presenter with them. It then applies member injection to
 * the result.
 */
package com.selterel.basedomain.biz.presenter;

import com.selterel.basedomain.biz.SendPayDanmuUseCase;
import com.selterel.basedomain.biz.sendmsg.SendMsgUseCase;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SendMessagePresenterFactory implements Factory<SendMessagePresenter> {
  private final MembersInjector<SendMessagePresenter> membersInjector;

  private final Provider<SendPayDanmuUseCase> danmuUseCaseProvider;

  private final Provider<SendMsgUseCase> msgUseCaseProvider;

  public SendMessagePresenterFactory(
      MembersInjector<SendMessagePresenter> membersInjector,
      Provider<SendPayDanmuUseCase> danmuUseCaseProvider,
      Provider<SendMsgUseCase> msgUseCaseProvider) {
    // These checks run only when assertions are enabled. Otherwise a null provider goes unnoticed
    // until get dereferences it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert danmuUseCaseProvider != null;
    this.danmuUseCaseProvider = danmuUseCaseProvider;
    assert msgUseCaseProvider != null;
    this.msgUseCaseProvider = msgUseCaseProvider;
  }

  /**
   * The arguments follow the constructor's order, danmu use case first, then message use case.
   * Each call builds a new presenter.
   */
  @Override
  public SendMessagePresenter get() {
    SendMessagePresenter instance =
        new SendMessagePresenter(danmuUseCaseProvider.get(), msgUseCaseProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static creator that returns the factory through the Factory interface.
   */
  public static Factory<SendMessagePresenter> create(
      MembersInjector<SendMessagePresenter> membersInjector,
      Provider<SendPayDanmuUseCase> danmuUseCaseProvider,
      Provider<SendMsgUseCase> msgUseCaseProvider) {
    return new SendMessagePresenterFactory(membersInjector, danmuUseCaseProvider, msgUseCaseProvider);
  }
}
