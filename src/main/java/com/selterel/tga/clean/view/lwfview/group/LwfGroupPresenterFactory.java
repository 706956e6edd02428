/*
 * Dagger factory that builds an LwfGroupPresenter from the PresenterDependencies provider and then
 * runs member injection on it; get and createPresenter each return a new instance per call.
 */
package com.selterel.tga.clean.view.lwfview.group;

import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LwfGroupPresenterFactory implements Factory<LwfGroupPresenter> {
  private final MembersInjector<LwfGroupPresenter> membersInjector;
  private final Provider<PresenterDependencies> contextProvider;
  public LwfGroupPresenterFactory(
      MembersInjector<LwfGroupPresenter> membersInjector, Provider<PresenterDependencies> contextProvider) {
    // These checks run only when the JVM has assertions enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public LwfGroupPresenter get() {
    return createPresenter();
  }

  public static Factory<LwfGroupPresenter> create(
      MembersInjector<LwfGroupPresenter> membersInjector, Provider<PresenterDependencies> contextProvider) {
    return new LwfGroupPresenterFactory(membersInjector, contextProvider);
  }
  
  public LwfGroupPresenter createPresenter() {
    LwfGroupPresenter presenter = new LwfGroupPresenter(contextProvider.get());
    // Runs after the constructor, so fields filled in by member injection are not yet set while
    // the constructor runs.
    membersInjector.injectMembers(presenter);
    return presenter;
  }
}
