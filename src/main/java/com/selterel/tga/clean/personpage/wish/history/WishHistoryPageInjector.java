/*
 * Fills the injected fields of ActivityWishHistoryPage. The injector for the MvpActivity parent
 * runs first, then the presenter field is set from its provider. create builds an injector from
 * those two dependencies.
 */
package com.selterel.tga.clean.personpage.wish.history;

import com.selterel.tga.clean.base.activity.MvpActivity;
import com.selterel.tga.clean.di.ActivityInjectorComponent;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class WishHistoryPageInjector implements MembersInjector<ActivityWishHistoryPage> {
  private final MembersInjector<MvpActivity<ActivityInjectorComponent, WishHistoryPresenter>>
      superInjector;

  private final Provider<WishHistoryPresenter> presenterProvider;

  public WishHistoryPageInjector(
      MembersInjector<MvpActivity<ActivityInjectorComponent, WishHistoryPresenter>> superInjector,
      Provider<WishHistoryPresenter> presenterProvider) {
    assert superInjector != null;
    this.superInjector = superInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ActivityWishHistoryPage instance) {
    // Rejects a null target before either injector touches it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are injected before this class's own field.
    superInjector.injectMembers(instance);
    // Each injection calls the provider once; whether that returns a new presenter depends on how
    // the provider is scoped.
    instance.presenter = presenterProvider.get();
  }

  /**
   * Creates a new instance of this injector for {@link ActivityWishHistoryPage}.
   */
  public static MembersInjector<ActivityWishHistoryPage> create(
      MembersInjector<MvpActivity<ActivityInjectorComponent, WishHistoryPresenter>> superInjector,
      Provider<WishHistoryPresenter> presenterProvider) {
    return new WishHistoryPageInjector(superInjector, presenterProvider);
  }
}
