/*
 * Fills the injectable fields of a SelteRelLoginFragment from providers. The fields of the
 * MvpFragment base go through a parent injector before the fragment's own fields are set. Each
 * injectMembers call asks the presenter and navigator providers for a value anew, so whether
 * fragments share a presenter depends on how those providers are scoped.
 */
package com.selterel.tga.clean.account.login.oneaccount;

import com.selterel.tga.clean.base.fragment.MvpFragment;
import com.selterel.tga.clean.di.FragmentComponent;
import com.selterel.tga.clean.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects SelteRelLoginFragment. The base MvpFragment members are injected first, then presenter
 * and dialogHelper are set from their providers.
 */
public final class LoginFragmentMembersInjector implements MembersInjector<SelteRelLoginFragment> {
  private final MembersInjector<MvpFragment<FragmentComponent, LoginPresenter>> membersInjector;

  private final Provider<LoginPresenter> presenterProvider;

  private final Provider<Navigator> dialogNavigatorProvider;

  public LoginFragmentMembersInjector(
      MembersInjector<MvpFragment<FragmentComponent, LoginPresenter>> membersInjector,
      Provider<LoginPresenter> presenterProvider,
      Provider<Navigator> dialogNavigatorProvider) {
    // The assert checks run only when Java assertions are enabled. Without them a null argument is
    // stored anyway and fails later, when injectMembers first uses it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert dialogNavigatorProvider != null;
    this.dialogNavigatorProvider = dialogNavigatorProvider;
  }

  @Override
  public void injectMembers(SelteRelLoginFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    membersInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
    // The Navigator from this provider goes into the field named dialogHelper.
    instance.dialogHelper = dialogNavigatorProvider.get();
  }

  public static MembersInjector<SelteRelLoginFragment> create(
      MembersInjector<MvpFragment<FragmentComponent, LoginPresenter>> membersInjector,
      Provider<LoginPresenter> presenterProvider,
      Provider<Navigator> dialogNavigatorProvider) {
    return new LoginFragmentMembersInjector(
        membersInjector, presenterProvider, dialogNavigatorProvider);
  }
}
