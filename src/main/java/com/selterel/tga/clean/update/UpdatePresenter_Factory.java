/*
 * Dagger factory that builds a new UpdatePresenter from the PresenterDependencies provider on each
 * get call and applies members injection to it before returning it.
 */
package com.selterel.tga.clean.update;

import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdatePresenter_Factory implements Factory<UpdatePresenter> {
  private final MembersInjector<UpdatePresenter> membersInjector;

  private final Provider<PresenterDependencies> contextProvider;

  public UpdatePresenter_Factory(
      MembersInjector<UpdatePresenter> membersInjector,
      Provider<PresenterDependencies> contextProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public UpdatePresenter get() {
    // Construction comes before members injection, so injected fields and methods act on a fully
    // built presenter; nothing is cached, so each get call yields a separate instance.
    UpdatePresenter instance = new UpdatePresenter(contextProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<UpdatePresenter> create(
      MembersInjector<UpdatePresenter> membersInjector,
      Provider<PresenterDependencies> contextProvider) {
    return new UpdatePresenter_Factory(membersInjector, contextProvider);
  }
}
