/*
 * Builds RoomOnlineUsersFetch for Dagger: each get() makes a new instance from the provider's
 * OnlineUserApi and then runs the members injector on it. The assertions in the constructor check
 * for null arguments only when assertions are enabled.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.OnlineUserApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoomOnlineUsersFetchFactory implements Factory<RoomOnlineUsersFetch> {
  private final MembersInjector<RoomOnlineUsersFetch> injector;
  
  private final Provider<OnlineUserApi> provider;
  
  public RoomOnlineUsersFetchFactory(MembersInjector<RoomOnlineUsersFetch> injector, Provider<OnlineUserApi> provider) {
    assert injector != null;
    this.injector = injector;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public RoomOnlineUsersFetch get() {
    return createInstance();
  }

  public RoomOnlineUsersFetch createInstance() {
    RoomOnlineUsersFetch instance = new RoomOnlineUsersFetch(provider.get());
    // Runs after construction so injected members see a fully built object.
    injector.injectMembers(instance);
    return instance;
  }

  public static Factory<RoomOnlineUsersFetch> create(MembersInjector<RoomOnlineUsersFetch> injector, Provider<OnlineUserApi> provider) {
    return new RoomOnlineUsersFetchFactory(injector, provider);
  }
}
