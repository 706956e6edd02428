/*
 * Fills a LackOfCoinDialog's injectable fields. The delegate first sets everything its
 * MvpDialogFragment base declares, and then the presenter field is set from the provider.
 */
package com.selterel.tga.view;

import com.selterel.tga.clean.base.fragment.MvpDialogFragment;
import com.selterel.tga.clean.di.FragmentInjectorComponent;
import com.selterel.tga.clean.personalmsg.ExBeansPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LackOfCoinDialogMembersInjector implements MembersInjector<LackOfCoinDialog>{
  private final MembersInjector<MvpDialogFragment<FragmentInjectorComponent, ExBeansPresenter>> delegate;
  private final Provider<ExBeansPresenter> personalMsgProvider;

  public LackOfCoinDialogMembersInjector(
      MembersInjector<MvpDialogFragment<FragmentInjectorComponent, ExBeansPresenter>> delegate, Provider<ExBeansPresenter> personalMsgProvider) {
    // These null checks run only when Java assertions are enabled.
    assert delegate != null;
    this.delegate = delegate;
    assert personalMsgProvider != null;
    this.personalMsgProvider = personalMsgProvider;
  }

  @Override
  public void injectMembers(LackOfCoinDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    delegate.injectMembers(instance);
    // get() is called again on each injection, so whether dialogs share a presenter depends on the
    // provider's scope.
    instance.presenter = personalMsgProvider.get();
  }

  public static MembersInjector<LackOfCoinDialog> create(
      MembersInjector<MvpDialogFragment<FragmentInjectorComponent, ExBeansPresenter>> delegate, Provider<ExBeansPresenter> personalMsgProvider) {
    return new LackOfCoinDialogMembersInjector(delegate, personalMsgProvider);
  }

}
