/*
 * Turns AppModule.provideTokenApi into a Factory<TokenApi>. The constructor only keeps its two
 * inputs, and each get() obtains a RoomManagerRepository and lets the module build the TokenApi
 * from it.
 */
package com.selterel.basedata.di;

import com.selterel.basedata.repository.RoomManagerRepository;
import com.selterel.basedomain.api.TokenApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for TokenApi. Each get() takes a RoomManagerRepository from the provider and calls
 * provideTokenApi, with no caching in this class.
 */
public final class ProvideTokenApiFactory implements Factory<TokenApi> {
  private final AppModule module;

  /**
   * Supplies the only dependency of provideTokenApi. It is asked once per get() and never at
   * construction.
   */
  private final Provider<RoomManagerRepository> roomManagerRepositoryProvider;

  public ProvideTokenApiFactory(AppModule module,
      Provider<RoomManagerRepository> roomManagerRepositoryProvider) {
    assert module != null;
    this.module = module;
    assert roomManagerRepositoryProvider != null;
    this.roomManagerRepositoryProvider = roomManagerRepositoryProvider;
  }

  @Override
  public TokenApi get() {
    // The repository is resolved before the module method runs, so a failure there stops the call
    // before any TokenApi is built.
    TokenApi provided = module.provideTokenApi(roomManagerRepositoryProvider.get());
    // A null from the module method throws NullPointerException, because the provider is not
    // @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static shortcut to the constructor that adds no checks of its own.
   */
  public static Factory<TokenApi> create(AppModule module,
      Provider<RoomManagerRepository> roomManagerRepositoryProvider) {
    return new ProvideTokenApiFactory(module, roomManagerRepositoryProvider);
  }
}
