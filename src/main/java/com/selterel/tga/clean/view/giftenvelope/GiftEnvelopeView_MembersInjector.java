/*
 * Fills GiftEnvelopeView's injected fields. injectMembers first lets the injector for the
 * DaggerRelativeLayout base class handle inherited members, then assigns presenter and
 * statsTracker from their providers. The fields are assigned directly, so they must stay
 * non-private and in this package. create builds an injector from the three collaborators.
 */
package com.selterel.tga.clean.view.giftenvelope;

import com.selterel.tga.clean.base.layout.DaggerRelativeLayout;
import com.selterel.tga.clean.base.mvp.MvpView;
import com.selterel.tga.clean.di.ViewInjectorComponent;
import com.selterel.tga.clean.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GiftEnvelopeView_MembersInjector implements MembersInjector<GiftEnvelopeView> {
  private final MembersInjector<DaggerRelativeLayout<ViewInjectorComponent, MvpView, GiftEnvelopePresenter>> baseMembersInjector;

  private final Provider<GiftEnvelopePresenter> presenterProvider;

  private final Provider<Navigator> statsProvider;

  public GiftEnvelopeView_MembersInjector(
      MembersInjector<DaggerRelativeLayout<ViewInjectorComponent, MvpView, GiftEnvelopePresenter>> baseMembersInjector,
      Provider<GiftEnvelopePresenter> presenterProvider,
      Provider<Navigator> statsProvider) {
    // The asserts catch null collaborators only when assertions are enabled.
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert statsProvider != null;
    this.statsProvider = statsProvider;
  }

  @Override
  public void injectMembers(GiftEnvelopeView instance) {
    // A null view is rejected explicitly with NullPointerException instead of failing partway
    // through injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base members are injected before the subclass fields, in class hierarchy order.
    baseMembersInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
    instance.statsTracker = statsProvider.get();
  }

  public static MembersInjector<GiftEnvelopeView> create(
      MembersInjector<DaggerRelativeLayout<ViewInjectorComponent, MvpView, GiftEnvelopePresenter>> baseMembersInjector,
      Provider<GiftEnvelopePresenter> presenterProvider,
      Provider<Navigator> statsProvider) {
    return new GiftEnvelopeView_MembersInjector(baseMembersInjector, presenterProvider, statsProvider);
  }
}
