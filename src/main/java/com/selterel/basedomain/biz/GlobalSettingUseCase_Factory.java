/*
 * Provides GlobalSettingUseCase for dependency injection. get() takes an AppConfigApi and an
 * UnknownMsgTypes from their providers and passes both to the constructor. It runs membersInjector
 * on the new instance only after that, so constructor arguments are always in place before any
 * field injection. Each get() call builds a separate use case. The asserts check the three
 * arguments only when Java assertions are enabled.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.AppConfigApi;
import com.selterel.basedomain.biz.msg.common.UnknownMsgTypes;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public  final class GlobalSettingUseCase_Factory implements Factory<GlobalSettingUseCase> {
  private final MembersInjector<GlobalSettingUseCase> membersInjector;

  private final Provider<AppConfigApi> appConfigApiProvider;

  private final Provider<UnknownMsgTypes> messageHandlerProvider;

  public GlobalSettingUseCase_Factory(
      MembersInjector<GlobalSettingUseCase> membersInjector,
      Provider<AppConfigApi> appConfigApiProvider,
      Provider<UnknownMsgTypes> messageHandlerProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert appConfigApiProvider != null;
    this.appConfigApiProvider = appConfigApiProvider;
    assert messageHandlerProvider != null;
    this.messageHandlerProvider = messageHandlerProvider;
  }

  @Override
  public GlobalSettingUseCase get() {
    GlobalSettingUseCase instance =
        new GlobalSettingUseCase(appConfigApiProvider.get(), messageHandlerProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<GlobalSettingUseCase> create(
      MembersInjector<GlobalSettingUseCase> membersInjector,
      Provider<AppConfigApi> appConfigApiProvider,
      Provider<UnknownMsgTypes> messageHandlerProvider) {
    return new GlobalSettingUseCase_Factory(
        membersInjector, appConfigApiProvider, messageHandlerProvider);
  }
}
