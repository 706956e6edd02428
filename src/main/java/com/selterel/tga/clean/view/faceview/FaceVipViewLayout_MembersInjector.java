/*
 * Fills the injected fields of a FaceVipViewLayout: injectMembers first runs the parent
 * DaggerRelativeLayout injector, then sets the presenter and the Navigator from their providers.
 * create is a plain factory around the constructor.
 */
package com.selterel.tga.clean.view.faceview;

import com.selterel.tga.clean.base.layout.DaggerRelativeLayout;
import com.selterel.tga.clean.di.ViewInjectorComponent;
import com.selterel.tga.clean.navigation.Navigator;
import com.selterel.tga.clean.view.faceview.emoji.EmojiPresenter;
import com.selterel.tga.clean.view.faceview.emoji.EmojiView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FaceVipViewLayout_MembersInjector implements MembersInjector<FaceVipViewLayout> {
  private final MembersInjector<DaggerRelativeLayout<ViewInjectorComponent, EmojiView, EmojiPresenter>> parentInjector;
  private final Provider<EmojiPresenter> presenterProvider;
  private final Provider<Navigator> vipHelperProvider;

  public FaceVipViewLayout_MembersInjector(
      MembersInjector<DaggerRelativeLayout<ViewInjectorComponent, EmojiView, EmojiPresenter>> parentInjector, Provider<EmojiPresenter> presenterProvider, Provider<Navigator> vipHelperProvider) {  assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert vipHelperProvider != null;
    this.vipHelperProvider = vipHelperProvider;
  }

  @Override
  public void injectMembers(FaceVipViewLayout instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent fields are set first, so the subclass assignments below always come after them.
    parentInjector.injectMembers(instance);
    // get() is called on each injection, so the provider's scoping decides whether instances are
    // shared.
    instance.emojiPresenter = presenterProvider.get();
    instance.vipHelper = vipHelperProvider.get();
  }

  public static MembersInjector<FaceVipViewLayout> create(
      MembersInjector<DaggerRelativeLayout<ViewInjectorComponent, EmojiView, EmojiPresenter>> parentInjector, Provider<EmojiPresenter> presenterProvider, Provider<Navigator> vipHelperProvider) {
    return new FaceVipViewLayout_MembersInjector(parentInjector, presenterProvider, vipHelperProvider);
  }
}
