/*
 * Adapts AppModule.provideJoinRoomApi to Dagger's Factory interface: the module and a
 * RoomJoinRepository provider are bound at construction, and each get() pulls a repository, passes
 * it to the module and returns the JoinRoomApi unless it is null.
 */
package com.selterel.basedata.di;

import com.selterel.basedata.repository.RoomJoinRepository;
import com.selterel.basedomain.api.JoinRoomApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for JoinRoomApi. Each get() takes a RoomJoinRepository from the provider and
 * calls provideJoinRoomApi, with no caching in this class.
 */
public final class ProvideJoinRoomApiFactory implements Factory<JoinRoomApi> {
  private final AppModule module;

  /**
   * Read on every get(), so whether calls share one repository depends on how this provider is
   * scoped.
   */
  private final Provider<RoomJoinRepository> roomJoinRepositoryProvider;

  /**
   * Asserts run only with assertions enabled; without them a null module or provider is stored and
   * fails later inside get().
   */
  public ProvideJoinRoomApiFactory(AppModule module,
      Provider<RoomJoinRepository> roomJoinRepositoryProvider) {
    assert module != null;
    this.module = module;
    assert roomJoinRepositoryProvider != null;
    this.roomJoinRepositoryProvider = roomJoinRepositoryProvider;
  }

  @Override
  public JoinRoomApi get() {
    JoinRoomApi provided = module.provideJoinRoomApi(roomJoinRepositoryProvider.get());
    // A null from the module method throws NullPointerException, because the provider is not
    // marked @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static entry point returning a new factory typed as Factory<JoinRoomApi>.
   */
  public static Factory<JoinRoomApi> create(AppModule module,
      Provider<RoomJoinRepository> roomJoinRepositoryProvider) {
    return new ProvideJoinRoomApiFactory(module, roomJoinRepositoryProvider);
  }
}
