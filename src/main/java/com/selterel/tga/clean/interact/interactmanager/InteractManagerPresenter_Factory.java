/*
 * Builds InteractManagerPresenter instances. get pulls a PresenterDependencies and an
 * InteractDataUseCase from their providers, calls the @Inject constructor, then runs the members
 * injector on the new presenter. Each call to get makes a new presenter. The constructor asserts
 * that all three arguments are non-null, and this check runs only when assertions are enabled.
 */
package com.selterel.tga.clean.interact.interactmanager;

import com.selterel.basedomain.biz.interact2.InteractDataUseCase;
import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class InteractManagerPresenter_Factory implements Factory<InteractManagerPresenter> {
  private final MembersInjector<InteractManagerPresenter> membersInjector;

  private final Provider<PresenterDependencies> baseProvider;

  private final Provider<InteractDataUseCase> interactUseCaseProvider;

  public InteractManagerPresenter_Factory(
      MembersInjector<InteractManagerPresenter> membersInjector,
      Provider<PresenterDependencies> baseProvider,
      Provider<InteractDataUseCase> interactUseCaseProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert baseProvider != null;
    this.baseProvider = baseProvider;
    assert interactUseCaseProvider != null;
    this.interactUseCaseProvider = interactUseCaseProvider;
  }

  @Override
  public InteractManagerPresenter get() {
    InteractManagerPresenter presenter =
        new InteractManagerPresenter(baseProvider.get(), interactUseCaseProvider.get());
    // Member injection can only happen once the instance exists, so it follows construction.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<InteractManagerPresenter> create(
      MembersInjector<InteractManagerPresenter> membersInjector,
      Provider<PresenterDependencies> baseProvider,
      Provider<InteractDataUseCase> interactUseCaseProvider) {
    return new InteractManagerPresenter_Factory(membersInjector, baseProvider, interactUseCaseProvider);
  }
}
