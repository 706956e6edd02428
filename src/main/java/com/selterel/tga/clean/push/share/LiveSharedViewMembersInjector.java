/*
 * Injects a LiveSharedView for Dagger. The supertype injector fills the DaggerRelativeLayout
 * fields first, then shareParamsProvider is taken from its provider. create is the factory method;
 * injectMembers takes any object and casts it, so passing another type throws ClassCastException.
 */
package com.selterel.tga.clean.push.share;

import com.selterel.tga.clean.base.layout.DaggerRelativeLayout;
import com.selterel.tga.clean.base.mvp.BasePresenter2;
import com.selterel.tga.clean.base.mvp.MvpView;
import com.selterel.tga.clean.di.ViewInjectorComponent;
import com.selterel.tga.view.share.ShareParamsProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LiveSharedViewMembersInjector implements MembersInjector {
  private final MembersInjector<DaggerRelativeLayout<ViewInjectorComponent, MvpView, BasePresenter2<MvpView>>>
      supertypeInjector;
  private final Provider<ShareParamsProvider> shareParamsProviderProvider;

  @Override
  public void injectMembers(Object instance) {
    injectFields((LiveSharedView) instance);
  }
  public LiveSharedViewMembersInjector(
      MembersInjector<DaggerRelativeLayout<ViewInjectorComponent, MvpView, BasePresenter2<MvpView>>>
          supertypeInjector,
      Provider<ShareParamsProvider> shareParamsProviderProvider) {
    // These asserts run only when assertions are enabled; otherwise null arguments are stored as
    // they are.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert shareParamsProviderProvider != null;
    this.shareParamsProviderProvider = shareParamsProviderProvider;
  }

  public void injectFields(LiveSharedView instance) {
    if (instance == null) {
      // Fails at once with a clear message instead of failing later inside the supertype injector.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Assigns the package-private field directly, which is why this class sits in the view's
    // package.
    instance.shareParamsProvider = shareParamsProviderProvider.get();
  }

  public static MembersInjector<LiveSharedView> create(
      MembersInjector<DaggerRelativeLayout<ViewInjectorComponent, MvpView, BasePresenter2<MvpView>>>
          supertypeInjector,
      Provider<ShareParamsProvider> shareParamsProviderProvider) {
    return new LiveSharedViewMembersInjector(supertypeInjector, shareParamsProviderProvider);
  }
}
