/*
 * Dagger member injector for WeekStarListFragment. It first runs the injector for the
 * MvpListFragment base class, then sets the fragment's presenter and spUtils fields from their
 * providers. Each injectMembers call asks the providers again, so whether the same presenter is
 * reused depends on how those providers are scoped.
 */
package com.selterel.tga.clean.contributelist.weekstar;

import com.selterel.basedomain.entity.clean.WeekStarItem;
import com.selterel.sputils.util.DensityUtil;
import com.selterel.tga.clean.base.fragment.MvpListFragment;
import com.selterel.tga.clean.di.FragmentInjectorComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WeekStarListFragment_MembersInjector implements MembersInjector<WeekStarListFragment> {
  private final MembersInjector<MvpListFragment<WeekStarItem, FragmentInjectorComponent, WeekStarPresenter>>
      membersInjector;

  private final Provider<WeekStarPresenter> presenterProvider;

  private final Provider<DensityUtil> spUtilsProvider;

  public WeekStarListFragment_MembersInjector(
      MembersInjector<MvpListFragment<WeekStarItem, FragmentInjectorComponent, WeekStarPresenter>>
          membersInjector,
      Provider<WeekStarPresenter> presenterProvider,
      Provider<DensityUtil> spUtilsProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider fails
    // later, inside injectMembers.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert spUtilsProvider != null;
    this.spUtilsProvider = spUtilsProvider;
  }

  @Override
  public void injectMembers(WeekStarListFragment instance) {
    // A null fragment is rejected up front instead of failing on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base class fields are filled before this class's own two fields.
    membersInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
    instance.spUtils = spUtilsProvider.get();
  }

  public static MembersInjector<WeekStarListFragment> create(
      MembersInjector<
              MvpListFragment<WeekStarItem, FragmentInjectorComponent, WeekStarPresenter>>
          membersInjector,
      Provider<WeekStarPresenter> presenterProvider,
      Provider<DensityUtil> spUtilsProvider) {
    return new WeekStarListFragment_MembersInjector(
        membersInjector, presenterProvider, spUtilsProvider);
  }
}
