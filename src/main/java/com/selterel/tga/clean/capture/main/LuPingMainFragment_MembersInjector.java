/*
 * Dagger-generated injector for LuPingMainFragment. It first runs the injector for the MvpFragment
 * base type, then sets the presenter field from a provider, so base members are filled before the
 * presenter is.
 */
package com.selterel.tga.clean.capture.main;

import com.selterel.tga.clean.base.fragment.MvpFragment;
import com.selterel.tga.clean.di.FragmentInjectorComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LuPingMainFragment_MembersInjector implements MembersInjector<LuPingMainFragment> {
  private final MembersInjector<MvpFragment<FragmentInjectorComponent, LuPingMainPresenter>> parentMembersInjector;
  private final Provider<LuPingMainPresenter> presenterProvider;

  public LuPingMainFragment_MembersInjector(MembersInjector<MvpFragment<FragmentInjectorComponent, LuPingMainPresenter>> parentMembersInjector, Provider<LuPingMainPresenter> presenterProvider) {  
    // Asserts fire only when assertions are enabled; otherwise a null argument shows up later as a
    // NullPointerException inside injectMembers.
    assert parentMembersInjector != null;
    this.parentMembersInjector = parentMembersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(LuPingMainFragment instance) {  
    // A null target fails at once with a message, before either injector runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentMembersInjector.injectMembers(instance);
    // The provider is asked on each call and may return a new or a shared presenter, depending on
    // its scope.
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static factory that wraps the constructor.
   */
  public static MembersInjector<LuPingMainFragment> create(MembersInjector<MvpFragment<FragmentInjectorComponent, LuPingMainPresenter>> parentMembersInjector, Provider<LuPingMainPresenter> presenterProvider) {  
      return new LuPingMainFragment_MembersInjector(parentMembersInjector, presenterProvider);
  }
}
