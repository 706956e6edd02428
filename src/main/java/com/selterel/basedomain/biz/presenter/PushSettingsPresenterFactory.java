/*
 * Dagger factory for PushSettingsPresenter. get pulls one LiveTypeUseCase and one
 * StreamDisplayTypesFetch from their providers and passes them to the constructor in that order.
 * It then runs member injection on the new presenter.
 */
package com.selterel.basedomain.biz.presenter;

import com.selterel.basedomain.biz.LiveTypeUseCase;
import com.selterel.basedomain.biz.StreamDisplayTypesFetch;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PushSettingsPresenterFactory implements Factory<PushSettingsPresenter> {
  private final MembersInjector<PushSettingsPresenter> membersInjector;

  private final Provider<LiveTypeUseCase> liveTypeUseCaseProvider;

  private final Provider<StreamDisplayTypesFetch> displayTypeUseCaseProvider;

  public PushSettingsPresenterFactory(
      MembersInjector<PushSettingsPresenter> membersInjector,
      Provider<LiveTypeUseCase> liveTypeUseCaseProvider,
      Provider<StreamDisplayTypesFetch> displayTypeUseCaseProvider) {
    // Java asserts are active only with -ea. Without it, a null provider is kept and throws a
    // NullPointerException on the first get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert liveTypeUseCaseProvider != null;
    this.liveTypeUseCaseProvider = liveTypeUseCaseProvider;
    assert displayTypeUseCaseProvider != null;
    this.displayTypeUseCaseProvider = displayTypeUseCaseProvider;
  }

  /**
   * A fresh presenter is built on each call, so presenters from this factory never share their
   * cached option lists.
   */
  @Override
  public PushSettingsPresenter get() {
    PushSettingsPresenter instance =
        new PushSettingsPresenter(
            liveTypeUseCaseProvider.get(), displayTypeUseCaseProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point that wraps the constructor and returns the result typed as Factory.
   */
  public static Factory<PushSettingsPresenter> create(
      MembersInjector<PushSettingsPresenter> membersInjector,
      Provider<LiveTypeUseCase> liveTypeUseCaseProvider,
      Provider<StreamDisplayTypesFetch> displayTypeUseCaseProvider) {
    return new PushSettingsPresenterFactory(
        membersInjector, liveTypeUseCaseProvider, displayTypeUseCaseProvider);
  }
}
