/*
 * Fills ActivityCenterFragment's injected fields in two steps: first the injector for the
 * MvpListFragment superclass fills everything that type declares, then activityCenterPresenter is
 * set from its provider.
 */
package com.selterel.tga.clean.activitcenter;

import com.selterel.basedomain.entity.clean.ActivityCenterEntity;
import com.selterel.tga.clean.base.fragment.MvpListFragment;
import com.selterel.tga.clean.di.FragmentInjectorComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityCenterFragment_MembersInjector implements MembersInjector<ActivityCenterFragment> {
  private final MembersInjector<MvpListFragment<ActivityCenterEntity, FragmentInjectorComponent, ActivityCenterPresenter>> membersInjector;

  private final Provider<ActivityCenterPresenter> presenterProvider;

  public ActivityCenterFragment_MembersInjector(
      MembersInjector<MvpListFragment<ActivityCenterEntity, FragmentInjectorComponent, ActivityCenterPresenter>> membersInjector,
      Provider<ActivityCenterPresenter> presenterProvider) {
    // These null checks run only when Java assertions are enabled; otherwise nothing checks the
    // arguments here.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ActivityCenterFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    membersInjector.injectMembers(instance);
    // The provider is called on every injection, so whether fragments share one presenter depends
    // on that provider's scope.
    instance.activityCenterPresenter = presenterProvider.get();
  }

  /**
   * Static entry point that wraps the two dependencies in a new injector.
   */
  public static MembersInjector<ActivityCenterFragment> create(
      MembersInjector<MvpListFragment<ActivityCenterEntity, FragmentInjectorComponent, ActivityCenterPresenter>> membersInjector,
      Provider<ActivityCenterPresenter> presenterProvider) {
    return new ActivityCenterFragment_MembersInjector(membersInjector, presenterProvider);
  }
}
