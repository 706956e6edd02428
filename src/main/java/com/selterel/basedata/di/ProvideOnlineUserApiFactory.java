/*
 * Bridges Dagger to AppModule.provideOnlineUserApi. Each get() first resolves a ChatRepository
 * through chatRepositoryProvider and then passes it to the module. Whether successive calls share
 * one repository depends on that provider, not on this class.
 */
package com.selterel.basedata.di;

import com.selterel.basedata.repository.ChatRepository;
import com.selterel.basedomain.api.OnlineUserApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for OnlineUserApi. Each get() takes a ChatRepository from the provider and calls
 * provideOnlineUserApi. The factory itself caches nothing.
 */
public final class ProvideOnlineUserApiFactory implements Factory<OnlineUserApi> {
  private final AppModule module;

  private final Provider<ChatRepository> chatRepositoryProvider;

  public ProvideOnlineUserApiFactory(AppModule module,
      Provider<ChatRepository> chatRepositoryProvider) {
    // These asserts only run when assertions are enabled. Otherwise a null argument shows up later
    // as a NullPointerException in get().
    assert module != null;
    this.module = module;
    assert chatRepositoryProvider != null;
    this.chatRepositoryProvider = chatRepositoryProvider;
  }

  @Override
  public OnlineUserApi get() {
    // The repository is fetched before the module runs. If building it throws, the exception
    // propagates from here and provideOnlineUserApi is never called.
    OnlineUserApi provided = module.provideOnlineUserApi(chatRepositoryProvider.get());
    // The module method is not @Nullable, so a null result fails here.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static counterpart of the constructor, with the same argument checks and nothing more.
   */
  public static Factory<OnlineUserApi> create(AppModule module,
      Provider<ChatRepository> chatRepositoryProvider) {
    return new ProvideOnlineUserApiFactory(module, chatRepositoryProvider);
  }
}
