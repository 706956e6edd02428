/*
 * Performs field injection for StreamHeaderView. injectMembers first applies the injector for the
 * DaggerRelativeLayout supertype and then sets presenter from its provider. Passing a null
 * instance throws NullPointerException instead of being skipped.
 */
package com.selterel.tga.clean.push.streamcontrol.view;

import com.selterel.tga.clean.base.layout.DaggerRelativeLayout;
import com.selterel.tga.clean.di.ViewInjectorComponent;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class StreamHeaderView_MembersInjector implements MembersInjector<StreamHeaderView> {
  private final MembersInjector<DaggerRelativeLayout<ViewInjectorComponent, StreamHeaderMvpView, StreamHeaderPresenter>> supertypeInjector;

  private final Provider<StreamHeaderPresenter> presenterProvider;

  public StreamHeaderView_MembersInjector(MembersInjector<DaggerRelativeLayout<ViewInjectorComponent, StreamHeaderMvpView, StreamHeaderPresenter>> supertypeInjector,
      Provider<StreamHeaderPresenter> presenterProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(StreamHeaderView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are filled before the subclass's presenter, and each call takes a fresh
    // value from the provider.
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<StreamHeaderView> create(MembersInjector<DaggerRelativeLayout<ViewInjectorComponent, StreamHeaderMvpView, StreamHeaderPresenter>> supertypeInjector,
      Provider<StreamHeaderPresenter> presenterProvider) {
    return new StreamHeaderView_MembersInjector(supertypeInjector, presenterProvider);
  }
}
