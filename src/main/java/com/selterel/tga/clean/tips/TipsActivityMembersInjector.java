/*
 * Dagger members injector for TipsActivity: it first runs the injector for the MvpActivity base,
 * then assigns a TipsPresenter from the provider to the activity's presenter field.
 */
package com.selterel.tga.clean.tips;

import com.selterel.tga.clean.base.activity.MvpActivity;
import com.selterel.tga.clean.di.ActivityInjectorComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TipsActivityMembersInjector implements MembersInjector<TipsActivity> {
  private final MembersInjector<MvpActivity<ActivityInjectorComponent, TipsPresenter>> membersInjector;

  private final Provider<TipsPresenter> presenterProvider;

  public TipsActivityMembersInjector(
      MembersInjector<MvpActivity<ActivityInjectorComponent, TipsPresenter>> membersInjector,
      Provider<TipsPresenter> presenterProvider) {
    // These asserts check only when JVM assertions are enabled; otherwise a null argument fails
    // later, inside injectMembers.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(TipsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base members are set before the presenter, and the provider is asked for a presenter again
    // on every injectMembers call.
    membersInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<TipsActivity> create(
      MembersInjector<MvpActivity<ActivityInjectorComponent, TipsPresenter>> membersInjector,
      Provider<TipsPresenter> presenterProvider) {
    return new TipsActivityMembersInjector(membersInjector, presenterProvider);
  }
}
