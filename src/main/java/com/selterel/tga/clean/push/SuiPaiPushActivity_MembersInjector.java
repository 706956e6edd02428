/*
 * Fills SuiPaiPushActivity's injected fields. The parent injector handles the MvpActivity base
 * first. Four providers then supply the presenter, the live room use case, the navigator and the
 * birthday danmaku controller. The provider names don't match the fields they fill. Each provider
 * is asked once per injection.
 */
package com.selterel.tga.clean.push;

import com.selterel.basedomain.biz.m.LiveRoomFlowUseCase;
import com.selterel.tga.clean.base.activity.MvpActivity;
import com.selterel.tga.clean.navigation.Navigator;
import com.selterel.tga.clean.view.birthday.BirthdayDanmakuController;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SuiPaiPushActivity_MembersInjector
    implements MembersInjector {
  /**
   * Sets the fields declared on MvpActivity. These are set before this class's own four fields.
   */
  private final MembersInjector<MvpActivity<SuiPaiPushComponent, SuiPaiPushPresenter>> parentInjector;

  private final Provider<SuiPaiPushPresenter> presenterProvider;

  private final Provider<LiveRoomFlowUseCase> dataProvider;

  private final Provider<Navigator> settingsProvider;

  private final Provider<BirthdayDanmakuController> viewProvider;

  @Override
  public void injectMembers(Object instance) {
    injectActivity((SuiPaiPushActivity) instance);
  }

  /**
   * All five collaborators are required. The asserts check this only when Java assertions are
   * enabled.
   */
  public SuiPaiPushActivity_MembersInjector(
      MembersInjector<MvpActivity<SuiPaiPushComponent, SuiPaiPushPresenter>> parentInjector,
      Provider<SuiPaiPushPresenter> presenterProvider,
      Provider<LiveRoomFlowUseCase> dataProvider,
      Provider<Navigator> settingsProvider,
      Provider<BirthdayDanmakuController> viewProvider) {
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  /**
   * A null instance fails at once with NullPointerException instead of being skipped.
   */
  public void injectActivity(SuiPaiPushActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members come first. Then the mapping is: presenterProvider to presenter,
    // dataProvider to liveUseCase, settingsProvider to navigator, and viewProvider to
    // birthdayDanmakuView.
    parentInjector.injectMembers(instance);
    instance.pushPresenter = presenterProvider.get();
    instance.liveUseCase = dataProvider.get();
    instance.navigator = settingsProvider.get();
    instance.birthdayDanmakuView = viewProvider.get();
  }

  /**
   * Static factory that forwards all five arguments to the constructor in the same order.
   */
  public static MembersInjector<SuiPaiPushActivity> create(
      MembersInjector<MvpActivity<SuiPaiPushComponent, SuiPaiPushPresenter>> parentInjector,
      Provider<SuiPaiPushPresenter> presenterProvider,
      Provider<LiveRoomFlowUseCase> dataProvider,
      Provider<Navigator> settingsProvider,
      Provider<BirthdayDanmakuController> viewProvider) {
    return new SuiPaiPushActivity_MembersInjector(
        parentInjector, presenterProvider, dataProvider, settingsProvider, viewProvider);
  }
}
