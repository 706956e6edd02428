/*
 * Fills the injected fields of ActivityWishEditPage. The parent injector fills the MvpActivity
 * base-class fields first, then the wishPresenter field is set from its provider.
 */
package com.selterel.tga.clean.personpage.wish;

import com.selterel.tga.clean.base.activity.MvpActivity;
import com.selterel.tga.clean.di.ActivityInjectorComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityWishEditPageMembersInjector implements MembersInjector<ActivityWishEditPage> {
  private final MembersInjector<MvpActivity<ActivityInjectorComponent, WishPresenter>>
      parentInjector;

  private final Provider<WishPresenter> presenterProvider;

  public ActivityWishEditPageMembersInjector(
      MembersInjector<MvpActivity<ActivityInjectorComponent, WishPresenter>> parentInjector,
      Provider<WishPresenter> presenterProvider) {
    // Checked only when Java assertions are enabled.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ActivityWishEditPage instance) {
    // A null target fails at once with a NullPointerException instead of partway through
    // injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    // Runs after the parent injection; each call takes a fresh get from the provider, and the
    // provider's scope decides whether that is a new presenter.
    instance.wishPresenter = presenterProvider.get();
  }

  public static MembersInjector<ActivityWishEditPage> create(
      MembersInjector<MvpActivity<ActivityInjectorComponent, WishPresenter>> parentInjector,
      Provider<WishPresenter> presenterProvider) {
    return new ActivityWishEditPageMembersInjector(parentInjector, presenterProvider);
  }
}
