/*
 * Injects an ExchangeBeansActivity in two steps: the injector for its MvpActivity base fills the
 * inherited members, then the presenter field gets an ExBeansPresenter from the provider. create
 * wraps the constructor for callers that build the injector graph.
 */
package com.selterel.tga.clean.personalmsg;

import com.selterel.tga.clean.base.activity.MvpActivity;
import com.selterel.tga.clean.di.ActivityInjectorComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExBeansActivity_MembersInjector implements MembersInjector<ExchangeBeansActivity> {
  private final MembersInjector<MvpActivity<ActivityInjectorComponent, ExBeansPresenter>> parentInjector;
  private final Provider<ExBeansPresenter> presenterProvider;

  public ExBeansActivity_MembersInjector(MembersInjector<MvpActivity<ActivityInjectorComponent, ExBeansPresenter>> parentInjector, Provider<ExBeansPresenter> presenterProvider) {  
    // These asserts check for null only when the JVM runs with assertions on. With them off, a
    // null argument fails later with a NullPointerException inside injectMembers.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ExchangeBeansActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<ExchangeBeansActivity> create(MembersInjector<MvpActivity<ActivityInjectorComponent, ExBeansPresenter>> parentInjector, Provider<ExBeansPresenter> presenterProvider) {  
      return new ExBeansActivity_MembersInjector(parentInjector, presenterProvider);
  }

}
