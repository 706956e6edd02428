/*
 * Dagger members injector that fills the chat list layout's injected fields, taking the presenter
 * from a provider on each injection.
 */
package com.selterel.tga.clean.commonlive.chatlist;

import com.selterel.tga.clean.base.layout.DaggerRelativeLayout;
import com.selterel.tga.clean.di.ViewInjectorComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the parent layout's members first, then chatPresenter, so base class fields are set before
 * the subclass field.
 */
public final class ChatListLayout_MembersInjector implements MembersInjector<ChatListLayout> {
  private final MembersInjector<DaggerRelativeLayout<ViewInjectorComponent, ChatListView2, ChatListPresenter>> parentInjector;
  private final Provider<ChatListPresenter> presenterProvider;

  public ChatListLayout_MembersInjector(
      MembersInjector<DaggerRelativeLayout<ViewInjectorComponent, ChatListView2, ChatListPresenter>> parentInjector,
      Provider<ChatListPresenter> presenterProvider) {
    // These asserts run only when assertions are enabled; otherwise null arguments are stored as
    // given.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ChatListLayout instance) {
    // A null instance fails fast with an explicit NullPointerException instead of silently
    // injecting nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    // Calls presenterProvider.get() on every injection; whether that yields a new presenter
    // depends on the provider.
    instance.chatPresenter = presenterProvider.get();
  }

  public static MembersInjector<ChatListLayout> create(
      MembersInjector<DaggerRelativeLayout<ViewInjectorComponent, ChatListView2, ChatListPresenter>> parentInjector,
      Provider<ChatListPresenter> presenterProvider) {
    return new ChatListLayout_MembersInjector(parentInjector, presenterProvider);
  }
}
