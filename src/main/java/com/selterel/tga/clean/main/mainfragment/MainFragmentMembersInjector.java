/*
 * Fills a MainFragment's dependency fields. It first runs the injector for its MvpFragment
 * superclass, then assigns the presenter, share parameters, navigator and app storage from their
 * providers. Instances come from create or the constructor with all five collaborators, and
 * injectMembers simply delegates to injectFields.
 */
package com.selterel.tga.clean.main.mainfragment;

import com.selterel.basedata.storage.AppStorage;
import com.selterel.tga.clean.base.fragment.MvpFragment;
import com.selterel.tga.clean.di.FragmentInjectorComponent;
import com.selterel.tga.clean.navigation.Navigator;
import com.selterel.tga.view.share.ShareParamsProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MainFragmentMembersInjector
  implements MembersInjector<MainFragment>
{
  private final MembersInjector<MvpFragment<FragmentInjectorComponent, MainFragmentPresenter>> membersInjector;
  private final Provider<AppStorage> commonDataProvider;
  /**
   * Supplies the Navigator written to fragment.navigator; viewProvider and commonDataProvider
   * likewise feed shareParamsProvider and appStorage.
   */
  private final Provider<Navigator> dataProvider;
  private final Provider<MainFragmentPresenter> presenterProvider;
  private final Provider<ShareParamsProvider> viewProvider;
  
  @Override
  public void injectMembers(MainFragment fragment)
  {
    injectFields(fragment);
  }
  
  public MainFragmentMembersInjector(MembersInjector<MvpFragment<FragmentInjectorComponent, MainFragmentPresenter>> membersInjector, Provider<MainFragmentPresenter> presenterProvider, Provider<ShareParamsProvider> viewProvider, Provider<Navigator> dataProvider, Provider<AppStorage> commonDataProvider)
  {
    // These checks run only when JVM assertions are enabled; otherwise a null argument surfaces
    // later as a NullPointerException inside injectFields.
    assert (membersInjector != null);
    this.membersInjector = membersInjector;
    assert (presenterProvider != null);
    this.presenterProvider = presenterProvider;
    assert (viewProvider != null);
    this.viewProvider = viewProvider;
    assert (dataProvider != null);
    this.dataProvider = dataProvider;
    assert (commonDataProvider != null);
    this.commonDataProvider = commonDataProvider;
  }
  
  /**
   * Takes its arguments in the same order as the constructor: superclass injector, then presenter,
   * share-params, navigator and storage providers.
   */
  public static MembersInjector<MainFragment> create(MembersInjector<MvpFragment<FragmentInjectorComponent, MainFragmentPresenter>> membersInjector, Provider<MainFragmentPresenter> presenterProvider, Provider<ShareParamsProvider> viewProvider, Provider<Navigator> dataProvider, Provider<AppStorage> commonDataProvider)
  {
    return new MainFragmentMembersInjector(membersInjector, presenterProvider, viewProvider, dataProvider, commonDataProvider);
  }
  
  public void injectFields(MainFragment fragment)
  {
    if (fragment == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are injected before this subclass's own fields.
    this.membersInjector.injectMembers(fragment);
    // Each get() runs on every injection, so whether fragments share an instance depends on the
    // provider's scoping.
    fragment.presenter = this.presenterProvider.get();
    fragment.shareParamsProvider = this.viewProvider.get();
    fragment.navigator = this.dataProvider.get();
    fragment.appStorage = this.commonDataProvider.get();
  }
}
