/*
 * Dagger members injector for InputView. It first runs the injector for the DaggerRelativeLayout
 * base type, then assigns a GiftCostPresenter from the provider to the view's giftCostPresenter
 * field.
 */
package com.selterel.tga.clean.view.inputview;

import com.selterel.tga.clean.base.layout.DaggerRelativeLayout;
import com.selterel.tga.clean.di.ViewInjectorComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InputViewMembersInjector implements MembersInjector<InputView> {
  private final MembersInjector<DaggerRelativeLayout<ViewInjectorComponent, GiftCostPresenter.GiftCostView, GiftCostPresenter>> membersInjector;

  private final Provider<GiftCostPresenter> presenterProvider;

  public InputViewMembersInjector(MembersInjector<DaggerRelativeLayout<ViewInjectorComponent, GiftCostPresenter.GiftCostView, GiftCostPresenter>> membersInjector, Provider<GiftCostPresenter> presenterProvider) {
    // These null checks only fire with JVM assertions enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(InputView instance) {
    // A null instance is rejected up front, before any injection starts.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-type fields are filled before the subclass field.
    membersInjector.injectMembers(instance);
    instance.giftCostPresenter = presenterProvider.get();
  }

  /**
   * Static creator that wraps the constructor and returns the MembersInjector interface.
   */
  public static MembersInjector<InputView> create(MembersInjector<DaggerRelativeLayout<ViewInjectorComponent, GiftCostPresenter.GiftCostView, GiftCostPresenter>> membersInjector, Provider<GiftCostPresenter> presenterProvider) {
    return new InputViewMembersInjector(membersInjector, presenterProvider);
  }
}
