/*
 * Fills in a BlockSettingFragment's dependencies. It first runs the injector for the MvpFragment
 * base members, then sets the presenter field from the provider; injectMembers casts its untyped
 * argument and forwards it to injectFragment.
 */
package com.selterel.tga.kt.blocksetting;

import com.selterel.tga.clean.base.fragment.MvpFragment;
import com.selterel.tga.clean.di.FragmentInjectorComponent;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BlockSettingFragment_MembersInjector
  implements MembersInjector
{
  private final MembersInjector<MvpFragment<FragmentInjectorComponent, BlockSettingPresenter>> membersInjector;
  private final Provider<BlockSettingPresenter> provider;
  
  public BlockSettingFragment_MembersInjector(MembersInjector<MvpFragment<FragmentInjectorComponent, BlockSettingPresenter>> membersInjector, Provider<BlockSettingPresenter> provider)
  {
    // These checks run only when assertions are enabled; otherwise a null is stored and fails
    // later when used.
    assert (membersInjector != null);
    this.membersInjector = membersInjector;
    assert (provider != null);
    this.provider = provider;
  }
  
  public static MembersInjector<BlockSettingFragment> create(MembersInjector<MvpFragment<FragmentInjectorComponent, BlockSettingPresenter>> membersInjector, Provider<BlockSettingPresenter> provider)
  {
    return new BlockSettingFragment_MembersInjector(membersInjector, provider);
  }
  
  @Override
  public void injectMembers(Object instance)
  {
    injectFragment((BlockSettingFragment) instance);
  }
  
  public void injectFragment(BlockSettingFragment fragment)
  {
    if (fragment == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base members are injected before the presenter, and get() is called once per injection, so
    // whether fragments share a presenter depends on the provider.
    this.membersInjector.injectMembers(fragment);
    fragment.presenter = this.provider.get();
  }
}
