/*
 * Fills in a PluGiftWindow's dependencies. It first runs the injector for the DaggerFrameLayout
 * superclass, then assigns giftPresenter from the provider. Both the constructor and create need
 * non-null arguments, and the constructor checks them only with assertions.
 */
package com.selterel.tga.clean.view.giftwindow;

import com.selterel.tga.clean.base.layout.DaggerFrameLayout;
import com.selterel.tga.clean.commonlive.GiftSendPresenter;
import com.selterel.tga.clean.di.ViewInjectorComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PluGiftWindowMembersInjector 
  implements MembersInjector<PluGiftWindow> {
  private final MembersInjector<DaggerFrameLayout<ViewInjectorComponent, GiftSendPresenter.View2, GiftSendPresenter>> parentInjector;
  
  private final Provider<GiftSendPresenter> presenterProvider;
  
  public PluGiftWindowMembersInjector(MembersInjector<DaggerFrameLayout<ViewInjectorComponent, GiftSendPresenter.View2, GiftSendPresenter>> parentInjector, Provider<GiftSendPresenter> presenterProvider)
  {
    assert (parentInjector != null);
    this.parentInjector = parentInjector;
    assert (presenterProvider != null);
    this.presenterProvider = presenterProvider;
  }
  
  @Override
  public void injectMembers(PluGiftWindow instance)
  {
    // A null instance fails with an explicit NullPointerException before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are injected first; giftPresenter is then set from a new provider get() on
    // each call.
    this.parentInjector.injectMembers(instance);
    instance.giftPresenter = this.presenterProvider.get();
  }
  
  public static MembersInjector<PluGiftWindow> create(MembersInjector<DaggerFrameLayout<ViewInjectorComponent, GiftSendPresenter.View2, GiftSendPresenter>> parentInjector, Provider<GiftSendPresenter> presenterProvider)
  {
    return new PluGiftWindowMembersInjector(parentInjector, presenterProvider);
  }
}
