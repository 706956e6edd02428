/*
 * Builds WishPresenter instances for dependency injection. Each get takes the presenter
 * dependencies and the get-items and save use cases from their providers and constructs the
 * presenter. It then runs the members injector on the presenter before returning it. Nothing is
 * cached, so each call returns a separate presenter.
 */
package com.selterel.tga.clean.personpage.wish;

import com.selterel.basedomain.biz.wish.GetWishItemsUseCase;
import com.selterel.basedomain.biz.wish.SaveWishUseCase;
import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class WishPresenterFactory implements Factory<WishPresenter> {
  private final MembersInjector<WishPresenter> membersInjector;

  private final Provider<PresenterDependencies> repoProvider;

  private final Provider<GetWishItemsUseCase> getWishUseCaseProvider;

  private final Provider<SaveWishUseCase> saveWishUseCaseProvider;

  public WishPresenterFactory(
      MembersInjector<WishPresenter> membersInjector,
      Provider<PresenterDependencies> repoProvider,
      Provider<GetWishItemsUseCase> getWishUseCaseProvider,
      Provider<SaveWishUseCase> saveWishUseCaseProvider) {
    // Null checks that run only when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repoProvider != null;
    this.repoProvider = repoProvider;
    assert getWishUseCaseProvider != null;
    this.getWishUseCaseProvider = getWishUseCaseProvider;
    assert saveWishUseCaseProvider != null;
    this.saveWishUseCaseProvider = saveWishUseCaseProvider;
  }

  @Override
  public WishPresenter get() {
    return createPresenter();
  }

  public WishPresenter createPresenter() {
    WishPresenter wishPresenter = new WishPresenter(
        repoProvider.get(), getWishUseCaseProvider.get(), saveWishUseCaseProvider.get());
    // Because injection follows construction, the constructor sees none of the injected fields.
    membersInjector.injectMembers(wishPresenter);
    return wishPresenter;
  }

  /**
   * Static creation method matching the constructor, returning the Factory interface type.
   */
  public static Factory<WishPresenter> create(
      MembersInjector<WishPresenter> membersInjector,
      Provider<PresenterDependencies> repoProvider,
      Provider<GetWishItemsUseCase> getWishUseCaseProvider,
      Provider<SaveWishUseCase> saveWishUseCaseProvider) {
    return new WishPresenterFactory(
        membersInjector, repoProvider, getWishUseCaseProvider, saveWishUseCaseProvider);
  }

}
