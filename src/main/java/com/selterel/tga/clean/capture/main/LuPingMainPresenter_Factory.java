/*
 * Dagger factory for LuPingMainPresenter. Each call to get builds a new presenter from the
 * dependencies provider, then runs the members injector on it.
 */
package com.selterel.tga.clean.capture.main;

import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LuPingMainPresenter_Factory implements Factory<LuPingMainPresenter> {
  private final MembersInjector<LuPingMainPresenter> membersInjector;
  private final Provider<PresenterDependencies> provider;

  public LuPingMainPresenter_Factory(MembersInjector<LuPingMainPresenter> membersInjector, Provider<PresenterDependencies> provider) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public LuPingMainPresenter get() {  
    // Constructor injection comes first and member injection second, so injected fields are set
    // only after the constructor has finished.
    LuPingMainPresenter instance = new LuPingMainPresenter(provider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static factory that wraps the constructor.
   */
  public static Factory<LuPingMainPresenter> create(MembersInjector<LuPingMainPresenter> membersInjector, Provider<PresenterDependencies> provider) {  
      return new LuPingMainPresenter_Factory(membersInjector, provider);
  }
}
