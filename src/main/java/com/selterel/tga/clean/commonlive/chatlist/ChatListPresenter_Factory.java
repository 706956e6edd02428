/*
 * Dagger factory that builds a new ChatListPresenter on every get. The three providers supply the
 * constructor arguments in order: presenter dependencies, bitmap-loading use case, VIP use case.
 * The members injector then fills any injected fields.
 */
package com.selterel.tga.clean.commonlive.chatlist;

import com.selterel.basedomain.biz.LoadBitmapsUseCase;
import com.selterel.basedomain.biz.vip.VipUseCase;
import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatListPresenter_Factory implements Factory<ChatListPresenter> {
  private final MembersInjector<ChatListPresenter> membersInjector;

  private final Provider<PresenterDependencies> dataRepositoryProvider;

  private final Provider<LoadBitmapsUseCase> roomUseCaseProvider;

  private final Provider<VipUseCase> userRepositoryProvider;

  public ChatListPresenter_Factory(
      MembersInjector<ChatListPresenter> membersInjector,
      Provider<PresenterDependencies> dataRepositoryProvider,
      Provider<LoadBitmapsUseCase> roomUseCaseProvider,
      Provider<VipUseCase> userRepositoryProvider) {
    // These asserts check the arguments only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataRepositoryProvider != null;
    this.dataRepositoryProvider = dataRepositoryProvider;
    assert roomUseCaseProvider != null;
    this.roomUseCaseProvider = roomUseCaseProvider;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public ChatListPresenter get() {
    return createPresenter();
  }

  public ChatListPresenter createPresenter() {
    // Injected fields are set only after the constructor has run, so the constructor cannot use
    // them.
    ChatListPresenter instance = new ChatListPresenter(
        dataRepositoryProvider.get(), roomUseCaseProvider.get(), userRepositoryProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ChatListPresenter> create(
      MembersInjector<ChatListPresenter> membersInjector,
      Provider<PresenterDependencies> dataRepositoryProvider,
      Provider<LoadBitmapsUseCase> roomUseCaseProvider,
      Provider<VipUseCase> userRepositoryProvider) {
    return new ChatListPresenter_Factory(
        membersInjector, dataRepositoryProvider, roomUseCaseProvider, userRepositoryProvider);
  }
}
