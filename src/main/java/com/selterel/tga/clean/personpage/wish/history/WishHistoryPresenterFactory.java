/*
 * Builds WishHistoryPresenter instances. Each get() creates a new presenter from the
 * PresenterDependencies and WishHistoryUseCase its providers supply, then runs the members
 * injector on it. Nothing is cached, so every call returns a separate presenter.
 */
package com.selterel.tga.clean.personpage.wish.history;

import com.selterel.basedomain.biz.wish.WishHistoryUseCase;
import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class WishHistoryPresenterFactory implements Factory<WishHistoryPresenter> {
  private final MembersInjector<WishHistoryPresenter> membersInjector;

  /**
   * Supplies the PresenterDependencies passed as the constructor's first argument.
   */
  private final Provider<PresenterDependencies> threadExecutorProvider;

  private final Provider<WishHistoryUseCase> useCaseProvider;

  public WishHistoryPresenterFactory(
      MembersInjector<WishHistoryPresenter> membersInjector,
      Provider<PresenterDependencies> threadExecutorProvider,
      Provider<WishHistoryUseCase> useCaseProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert threadExecutorProvider != null;
    this.threadExecutorProvider = threadExecutorProvider;
    assert useCaseProvider != null;
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public WishHistoryPresenter get() {
    return newInstance();
  }

  public WishHistoryPresenter newInstance() {
    // Both providers are called once per instance, in argument order.
    WishHistoryPresenter instance =
        new WishHistoryPresenter(threadExecutorProvider.get(), useCaseProvider.get());
    // Member injection runs after construction, so injected fields and methods are set on a fully
    // built presenter.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<WishHistoryPresenter> create(
      MembersInjector<WishHistoryPresenter> membersInjector,
      Provider<PresenterDependencies> threadExecutorProvider,
      Provider<WishHistoryUseCase> useCaseProvider) {
    return new WishHistoryPresenterFactory(membersInjector, threadExecutorProvider, useCaseProvider);
  }
}
