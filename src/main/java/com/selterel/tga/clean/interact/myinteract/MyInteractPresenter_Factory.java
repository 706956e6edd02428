/*
 * Builds a new MyInteractPresenter on each get call. It constructs the presenter with
 * PresenterDependencies and UserInteractivesUseCase taken from their providers, then runs the
 * members injector on the result.
 */
package com.selterel.tga.clean.interact.myinteract;

import com.selterel.basedomain.biz.interact2.UserInteractivesUseCase;
import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyInteractPresenter_Factory implements Factory<MyInteractPresenter> {
  private final MembersInjector<MyInteractPresenter> membersInjector;

  private final Provider<PresenterDependencies> dataSourceProvider;

  private final Provider<UserInteractivesUseCase> interactorProvider;

  public MyInteractPresenter_Factory(
      MembersInjector<MyInteractPresenter> membersInjector,
      Provider<PresenterDependencies> dataSourceProvider,
      Provider<UserInteractivesUseCase> interactorProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataSourceProvider != null;
    this.dataSourceProvider = dataSourceProvider;
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public MyInteractPresenter get() {
    MyInteractPresenter presenter =
        new MyInteractPresenter(dataSourceProvider.get(), interactorProvider.get());
    // Member injection comes after construction, so injected fields are not yet set while the
    // constructor runs.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<MyInteractPresenter> create(
      MembersInjector<MyInteractPresenter> membersInjector,
      Provider<PresenterDependencies> dataSourceProvider,
      Provider<UserInteractivesUseCase> interactorProvider) {
    return new MyInteractPresenter_Factory(membersInjector, dataSourceProvider, interactorProvider);
  }
}
