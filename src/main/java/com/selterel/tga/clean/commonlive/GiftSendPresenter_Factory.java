/*
 * Builds GiftSendPresenter instances for javax.inject/Dagger wiring. The factory keeps one
 * Provider for each constructor parameter plus a MembersInjector. Each get() pulls an instance
 * from every provider, calls the constructor in its declared parameter order, then runs member
 * injection on the new presenter before returning it. create is a static shortcut for the
 * constructor.
 */
package com.selterel.tga.clean.commonlive;

import com.selterel.basedomain.api.BaseApi;
import com.selterel.basedomain.biz.UserInfoUseCase;
import com.selterel.basedomain.biz.msg.LocalMsgQueue;
import com.selterel.basedomain.biz.msg.common.PollMsgEnricherProvider;
import com.selterel.basedomain.entity.EntityMapper;
import com.selterel.tga.clean.navigation.Navigator;
import com.selterel.tga.clean.di2.PresenterDependencies;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class GiftSendPresenter_Factory implements Factory<GiftSendPresenter> {
  private final MembersInjector<GiftSendPresenter> membersInjector;

  private final Provider<PresenterDependencies> contextProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<UserInfoUseCase> useCaseProvider;

  private final Provider<PollMsgEnricherProvider> stealthyProvider;

  private final Provider<LocalMsgQueue> messageSenderProvider;

  private final Provider<EntityMapper> entityMapperProvider;

  private final Provider<BaseApi> userCacheProvider;

  public GiftSendPresenter_Factory(MembersInjector<GiftSendPresenter> membersInjector,
      Provider<PresenterDependencies> contextProvider,
      Provider<Navigator> navigatorProvider,
      Provider<UserInfoUseCase> useCaseProvider,
      Provider<PollMsgEnricherProvider> stealthyProvider,
      Provider<LocalMsgQueue> messageSenderProvider,
      Provider<EntityMapper> entityMapperProvider,
      Provider<BaseApi> userCacheProvider) {
    // These checks run only when JVM assertions are enabled. Otherwise a null provider is stored
    // and throws NullPointerException only when get() dereferences it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert useCaseProvider != null;
    this.useCaseProvider = useCaseProvider;
    assert stealthyProvider != null;
    this.stealthyProvider = stealthyProvider;
    assert messageSenderProvider != null;
    this.messageSenderProvider = messageSenderProvider;
    assert entityMapperProvider != null;
    this.entityMapperProvider = entityMapperProvider;
    assert userCacheProvider != null;
    this.userCacheProvider = userCacheProvider;
  }

  @Override
  public GiftSendPresenter get() {
    // The argument order must match the GiftSendPresenter constructor: dependencies, navigator,
    // user info use case, enricher provider, message queue, mapper, then BaseApi.
    GiftSendPresenter presenter =
        new GiftSendPresenter(
            contextProvider.get(),
            navigatorProvider.get(),
            useCaseProvider.get(),
            stealthyProvider.get(),
            messageSenderProvider.get(),
            entityMapperProvider.get(),
            userCacheProvider.get());
    // Member injection comes after construction, so injectable fields or methods of the presenter
    // and its superclasses are filled before the caller receives it.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  /**
   * Takes the same arguments in the same order as the constructor and adds no behaviour.
   */
  public static Factory<GiftSendPresenter> create(
      MembersInjector<GiftSendPresenter> membersInjector,
      Provider<PresenterDependencies> contextProvider,
      Provider<Navigator> navigatorProvider,
      Provider<UserInfoUseCase> useCaseProvider,
      Provider<PollMsgEnricherProvider> stealthyProvider,
      Provider<LocalMsgQueue> messageSenderProvider,
      Provider<EntityMapper> entityMapperProvider,
      Provider<BaseApi> userCacheProvider) {
    return new GiftSendPresenter_Factory(
        membersInjector,
        contextProvider,
        navigatorProvider,
        useCaseProvider,
        stealthyProvider,
        messageSenderProvider,
        entityMapperProvider,
        userCacheProvider);
  }
}
