/*
 * Dagger members injector for UpdateActivity: it runs the MvpActivity base injector, then sets the
 * presenter field from the provider; the versionInfo field is not set here.
 */
package com.selterel.tga.clean.update;

import com.selterel.tga.clean.base.activity.MvpActivity;
import com.selterel.tga.clean.di.ActivityInjectorComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateActivityMembersInjector implements MembersInjector<UpdateActivity> {
  private final MembersInjector<MvpActivity<ActivityInjectorComponent, UpdatePresenter>> membersInjector;

  private final Provider<UpdatePresenter> presenterProvider;

  public UpdateActivityMembersInjector(
      MembersInjector<MvpActivity<ActivityInjectorComponent, UpdatePresenter>> membersInjector,
      Provider<UpdatePresenter> presenterProvider) {
    // These null checks run only when JVM assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(UpdateActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base members go first; a null instance has already been rejected above with a
    // NullPointerException before either step.
    membersInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<UpdateActivity> create(
      MembersInjector<MvpActivity<ActivityInjectorComponent, UpdatePresenter>> membersInjector,
      Provider<UpdatePresenter> presenterProvider) {
    return new UpdateActivityMembersInjector(membersInjector, presenterProvider);
  }
}
