/*
 * Injects a PersonalMsgActivity. The MvpActivity base injector sets the inherited members, then
 * presenterProvider supplies the PersonalMsgPresenter that is assigned to the package-visible
 * presenter field, which createPresenter later returns.
 */
package com.selterel.tga.clean.personalmsg;

import com.selterel.tga.clean.base.activity.MvpActivity;
import com.selterel.tga.clean.di.ActivityInjectorComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonalMsgActivity_MembersInjector implements MembersInjector<PersonalMsgActivity> {
  private final MembersInjector<MvpActivity<ActivityInjectorComponent, PersonalMsgPresenter>> parentInjector;
  private final Provider<PersonalMsgPresenter> presenterProvider;

  public PersonalMsgActivity_MembersInjector(MembersInjector<MvpActivity<ActivityInjectorComponent, PersonalMsgPresenter>> parentInjector, Provider<PersonalMsgPresenter> presenterProvider) {  
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(PersonalMsgActivity instance) {  
    // A null target is rejected with a NullPointerException before the provider is asked for a
    // presenter.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    // Each injection calls get on the provider, so whether two activities share a presenter
    // depends on that provider's scope.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<PersonalMsgActivity> create(MembersInjector<MvpActivity<ActivityInjectorComponent, PersonalMsgPresenter>> parentInjector, Provider<PersonalMsgPresenter> presenterProvider) {  
      return new PersonalMsgActivity_MembersInjector(parentInjector, presenterProvider);
  }

}
