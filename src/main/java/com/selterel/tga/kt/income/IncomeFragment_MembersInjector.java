/*
 * Injects an IncomeFragment by handing its MvpFragment base members to the wrapped injector and
 * then assigning a GiftIncomePresenter from the provider to its presenter field.
 */
package com.selterel.tga.kt.income;

import com.selterel.tga.clean.base.fragment.MvpFragment;
import com.selterel.tga.clean.di.FragmentInjectorComponent;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class IncomeFragment_MembersInjector
  implements MembersInjector
{
  private final MembersInjector<MvpFragment<FragmentInjectorComponent, GiftIncomePresenter>> membersInjector;
  private final Provider<GiftIncomePresenter> provider;
  
  public IncomeFragment_MembersInjector(MembersInjector<MvpFragment<FragmentInjectorComponent, GiftIncomePresenter>> membersInjector, Provider<GiftIncomePresenter> provider)
  {
    assert (membersInjector != null);
    this.membersInjector = membersInjector;
    assert (provider != null);
    this.provider = provider;
  }
  
  public static MembersInjector<IncomeFragment> create(MembersInjector<MvpFragment<FragmentInjectorComponent, GiftIncomePresenter>> membersInjector, Provider<GiftIncomePresenter> provider)
  {
    return new IncomeFragment_MembersInjector(membersInjector, provider);
  }
  
  @Override
  public void injectMembers(Object instance)
  {
    // An argument that is not an IncomeFragment fails here with ClassCastException before any
    // injection happens.
    injectFragment((IncomeFragment) instance);
  }
  
  public void injectFragment(IncomeFragment fragment)
  {
    // A null passes the cast above and is rejected here with a message, before any member is
    // touched.
    if (fragment == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    this.membersInjector.injectMembers(fragment);
    // Written after the base injection, so the base members are already set when the presenter
    // field is assigned.
    fragment.presenter = this.provider.get();
  }
}
