/*
 * Creates AdvancedChoicePresenter instances for the dependency-injection component. Each get call
 * builds a new presenter from the current PresenterDependencies and PushSettingsPresenter
 * providers, then lets the members injector fill any injected fields.
 */
package com.selterel.tga.clean.advancedchoice;

import com.selterel.basedomain.biz.presenter.PushSettingsPresenter;
import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdvancedChoicePresenter_Factory implements Factory<AdvancedChoicePresenter> {
  private final MembersInjector<AdvancedChoicePresenter> membersInjector;
  private final Provider<PresenterDependencies> contextProvider;
  private final Provider<PushSettingsPresenter> useCaseProvider;

  public AdvancedChoicePresenter_Factory(
      MembersInjector<AdvancedChoicePresenter> membersInjector,
      Provider<PresenterDependencies> contextProvider,
      Provider<PushSettingsPresenter> useCaseProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert useCaseProvider != null;
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public AdvancedChoicePresenter get() {
    // The constructor runs first and members injection second, so members injection sees a fully
    // constructed presenter.
    AdvancedChoicePresenter presenter = new AdvancedChoicePresenter(contextProvider.get(), useCaseProvider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  /**
   * Forwards to the constructor; the asserts there reject null arguments only when assertions are
   * enabled.
   */
  public static Factory<AdvancedChoicePresenter> create(
      MembersInjector<AdvancedChoicePresenter> membersInjector,
      Provider<PresenterDependencies> contextProvider,
      Provider<PushSettingsPresenter> useCaseProvider) {
    return new AdvancedChoicePresenter_Factory(membersInjector, contextProvider, useCaseProvider);
  }
}
