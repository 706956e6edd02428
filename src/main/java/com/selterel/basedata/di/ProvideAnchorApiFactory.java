/*
 * Adapts AppModule.provideAnchorApi to Dagger's Factory interface: the constructor or create()
 * binds the module and a RoomInfoRepository provider, and each get() pulls one repository, hands
 * it to the module and returns what comes back unless it is null.
 */
package com.selterel.basedata.di;

import com.selterel.basedata.repository.RoomInfoRepository;
import com.selterel.basedomain.api.AnchorApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for AnchorApi. Each get() takes a RoomInfoRepository from the provider and calls
 * provideAnchorApi, caching nothing itself.
 */
public final class ProvideAnchorApiFactory implements Factory<AnchorApi> {
  private final AppModule module;

  /**
   * Read on every get(), so whether callers share one repository depends on how this provider is
   * scoped.
   */
  private final Provider<RoomInfoRepository> roomInfoRepositoryProvider;

  /**
   * The asserts run only when the JVM has assertions enabled; otherwise a null argument is stored
   * and fails later inside get().
   */
  public ProvideAnchorApiFactory(AppModule module,
      Provider<RoomInfoRepository> roomInfoRepositoryProvider) {
    assert module != null;
    this.module = module;
    assert roomInfoRepositoryProvider != null;
    this.roomInfoRepositoryProvider = roomInfoRepositoryProvider;
  }

  @Override
  public AnchorApi get() {
    AnchorApi provided = module.provideAnchorApi(roomInfoRepositoryProvider.get());
    // A null result throws NullPointerException, since the provider method is not @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static entry point that builds a new factory per call with the same arguments the constructor
   * takes.
   */
  public static Factory<AnchorApi> create(AppModule module,
      Provider<RoomInfoRepository> roomInfoRepositoryProvider) {
    return new ProvideAnchorApiFactory(module, roomInfoRepositoryProvider);
  }
}
