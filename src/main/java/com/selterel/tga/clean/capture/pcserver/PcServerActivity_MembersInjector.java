/*
 * Dagger-generated injector for PcServerActivity. It runs the MvpActivity base injector first,
 * then sets the CapturePresenter field from its provider, so base members are filled before the
 * presenter is.
 */
package com.selterel.tga.clean.capture.pcserver;

import com.selterel.tga.clean.base.activity.MvpActivity;
import com.selterel.tga.clean.capture.CapturePresenter;
import com.selterel.tga.clean.di.ActivityInjectorComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PcServerActivity_MembersInjector implements MembersInjector<PcServerActivity> {
  private final MembersInjector<MvpActivity<ActivityInjectorComponent, CapturePresenter>> parentMembersInjector;
  private final Provider<CapturePresenter> presenterProvider;

  public PcServerActivity_MembersInjector(MembersInjector<MvpActivity<ActivityInjectorComponent, CapturePresenter>> parentMembersInjector, Provider<CapturePresenter> presenterProvider) {  
    // These null checks hold only when assertions are enabled; otherwise a null fails later inside
    // injectMembers.
    assert parentMembersInjector != null;
    this.parentMembersInjector = parentMembersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(PcServerActivity instance) {  
    // Rejects a null activity before touching either injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentMembersInjector.injectMembers(instance);
    // The provider is asked on each call. The activity's createPresenter returns the field set
    // here.
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static factory that wraps the constructor.
   */
  public static MembersInjector<PcServerActivity> create(MembersInjector<MvpActivity<ActivityInjectorComponent, CapturePresenter>> parentMembersInjector, Provider<CapturePresenter> presenterProvider) {  
      return new PcServerActivity_MembersInjector(parentMembersInjector, presenterProvider);
  }
}
