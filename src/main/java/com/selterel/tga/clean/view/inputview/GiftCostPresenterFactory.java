/*
 * Dagger factory that builds a GiftCostPresenter from a provided PresenterDependencies, then runs
 * member injection on it before returning it. Each get() call constructs a new instance.
 */
package com.selterel.tga.clean.view.inputview;

import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class GiftCostPresenterFactory implements Factory<GiftCostPresenter> {
  private final MembersInjector<GiftCostPresenter> membersInjector;
  private final Provider<PresenterDependencies> baseProvider;

  public GiftCostPresenterFactory(MembersInjector<GiftCostPresenter> membersInjector, Provider<PresenterDependencies> baseProvider) {
    // These null checks only run when JVM assertions are enabled. Otherwise a null provider
    // surfaces later, on get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert baseProvider != null;
    this.baseProvider = baseProvider;
  }

  @Override
  public GiftCostPresenter get() {
    GiftCostPresenter giftCostPresenter = new GiftCostPresenter(baseProvider.get());
    // Members are injected after construction, so the constructor cannot rely on injected fields.
    membersInjector.injectMembers(giftCostPresenter);
    return giftCostPresenter;
  }

  /**
   * Static creator equivalent to the constructor, returned as the Factory interface.
   */
  public static Factory<GiftCostPresenter> create(MembersInjector<GiftCostPresenter> membersInjector, Provider<PresenterDependencies> baseProvider) {
    return new GiftCostPresenterFactory(membersInjector, baseProvider);
  }
}
