/*
 * Dagger-style factory that builds a PushPresenter from six providers and then runs the members
 * injector on it. Every get() creates a new presenter, none is cached. Because injection follows
 * the constructor, the constructor's init() work runs before any injected members are set.
 */
package com.selterel.tga.clean.main.react;

import com.selterel.basedata.storage.PreferenceStore;
import com.selterel.basedomain.biz.CoverUseCase;
import com.selterel.basedomain.biz.StreamDisplayTypesFetch;
import com.selterel.basedomain.biz.presenter.StreamStartPresenter;
import com.selterel.basedomain.task.TaskListener;
import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PushPresenterFactory implements Factory<PushPresenter> {
  private final MembersInjector<PushPresenter> membersInjector;
  private final Provider<PresenterDependencies> dependenciesProvider;
  private final Provider<CoverUseCase> coverUseCaseProvider;
  private final Provider<StreamStartPresenter> roomUseCaseProvider;
  private final Provider<TaskListener> accountRepoProvider;
  private final Provider<StreamDisplayTypesFetch> displayTypeUseCaseProvider;
  private final Provider<PreferenceStore> preferencesProvider;

  public PushPresenterFactory(MembersInjector<PushPresenter> membersInjector,
      Provider<PresenterDependencies> dependenciesProvider,
      Provider<CoverUseCase> coverUseCaseProvider,
      Provider<StreamStartPresenter> roomUseCaseProvider,
      Provider<TaskListener> accountRepoProvider,
      Provider<StreamDisplayTypesFetch> displayTypeUseCaseProvider,
      Provider<PreferenceStore> preferencesProvider) {
    // These asserts reject null providers only when assertions are enabled; otherwise a null is
    // stored and fails later in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dependenciesProvider != null;
    this.dependenciesProvider = dependenciesProvider;
    assert coverUseCaseProvider != null;
    this.coverUseCaseProvider = coverUseCaseProvider;
    assert roomUseCaseProvider != null;
    this.roomUseCaseProvider = roomUseCaseProvider;
    assert accountRepoProvider != null;
    this.accountRepoProvider = accountRepoProvider;
    assert displayTypeUseCaseProvider != null;
    this.displayTypeUseCaseProvider = displayTypeUseCaseProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public PushPresenter get() {
    // Delegates to newPresenter, so callers of either get a fresh instance.
    return newPresenter();
  }

  public PushPresenter newPresenter() {
    // Each provider is asked once per presenter, in the constructor's parameter order.
    PushPresenter instance =
        new PushPresenter(
            dependenciesProvider.get(),
            coverUseCaseProvider.get(),
            roomUseCaseProvider.get(),
            accountRepoProvider.get(),
            displayTypeUseCaseProvider.get(),
            preferencesProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Only wraps the given providers in a new factory; nothing is fetched until get() is called.
   */
  public static Factory<PushPresenter> create(
      MembersInjector<PushPresenter> membersInjector,
      Provider<PresenterDependencies> dependenciesProvider,
      Provider<CoverUseCase> coverUseCaseProvider,
      Provider<StreamStartPresenter> roomUseCaseProvider,
      Provider<TaskListener> accountRepoProvider,
      Provider<StreamDisplayTypesFetch> displayTypeUseCaseProvider,
      Provider<PreferenceStore> preferencesProvider) {
    return new PushPresenterFactory(
        membersInjector,
        dependenciesProvider,
        coverUseCaseProvider,
        roomUseCaseProvider,
        accountRepoProvider,
        displayTypeUseCaseProvider,
        preferencesProvider);
  }
}
