package com.selterel.tga.clean.main;

import com.selterel.basedomain.biz.AnchorInviteUseCase;
import com.selterel.basedomain.biz.OpenNoticeUseCase;
import com.selterel.basedomain.biz.UserInfoUseCase;
import com.selterel.basedomain.biz.VersionUseCase;
import com.selterel.basedomain.biz.account2.UpgradeCheckUseCase;
import com.selterel.basedomain.biz.im.ImDataManager;
import com.selterel.basedomain.biz.im.PushMessageUseCase;
import com.selterel.basedomain.biz.interact2.MarkInteractShownUseCase;
import com.selterel.basedomain.biz.vip.VipUseCase;
import com.selterel.basedomain.task.TaskListener;
import com.selterel.basedomain.usecase.ActivityCenterUseCase;
import com.selterel.tga.clean.di2.PresenterDependencies;
import com.selterel.tga.clean.im.data.IMController;

public final class MainPresenter_Factory implements dagger.internal.Factory<MainPresenter> {
  private final dagger.MembersInjector<MainPresenter> membersInjector;

  private final javax.inject.Provider<PresenterDependencies> contextProvider;

  private final javax.inject.Provider<VersionUseCase> updateUseCaseProvider;

  private final javax.inject.Provider<PushMessageUseCase> imUseCaseProvider;

  private final javax.inject.Provider<IMController> imDataStoreProvider;

  private final javax.inject.Provider<OpenNoticeUseCase> openNoticeUseCaseProvider;

  private final javax.inject.Provider<TaskListener> appDataStoreProvider;

  private final javax.inject.Provider<VipUseCase> lifecycleUseCaseProvider;

  private final javax.inject.Provider<ImDataManager> imConnectUseCaseProvider;

  private final javax.inject.Provider<ActivityCenterUseCase> activityCenterUseCaseProvider;

  private final javax.inject.Provider<AnchorInviteUseCase> unreadUseCaseProvider;

  private final javax.inject.Provider<UpgradeCheckUseCase> upgradeAccountUseCaseProvider;

  private final javax.inject.Provider<UserInfoUseCase> userInfoUseCaseProvider;

  private final javax.inject.Provider<MarkInteractShownUseCase> pushMessageUseCaseProvider;

  public MainPresenter_Factory(
      dagger.MembersInjector<MainPresenter> membersInjector,
      javax.inject.Provider<PresenterDependencies> contextProvider,
      javax.inject.Provider<VersionUseCase> updateUseCaseProvider,
      javax.inject.Provider<PushMessageUseCase> imUseCaseProvider,
      javax.inject.Provider<IMController> imDataStoreProvider,
      javax.inject.Provider<OpenNoticeUseCase> openNoticeUseCaseProvider,
      javax.inject.Provider<TaskListener> appDataStoreProvider,
      javax.inject.Provider<VipUseCase> lifecycleUseCaseProvider,
      javax.inject.Provider<ImDataManager> imConnectUseCaseProvider,
      javax.inject.Provider<ActivityCenterUseCase> activityCenterUseCaseProvider,
      javax.inject.Provider<AnchorInviteUseCase> unreadUseCaseProvider,
      javax.inject.Provider<UpgradeCheckUseCase> upgradeAccountUseCaseProvider,
      javax.inject.Provider<UserInfoUseCase> userInfoUseCaseProvider,
      javax.inject.Provider<MarkInteractShownUseCase> pushMessageUseCaseProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert updateUseCaseProvider != null;
    this.updateUseCaseProvider = updateUseCaseProvider;
    assert imUseCaseProvider != null;
    this.imUseCaseProvider = imUseCaseProvider;
    assert imDataStoreProvider != null;
    this.imDataStoreProvider = imDataStoreProvider;
    assert openNoticeUseCaseProvider != null;
    this.openNoticeUseCaseProvider = openNoticeUseCaseProvider;
    assert appDataStoreProvider != null;
    this.appDataStoreProvider = appDataStoreProvider;
    assert lifecycleUseCaseProvider != null;
    this.lifecycleUseCaseProvider = lifecycleUseCaseProvider;
    assert imConnectUseCaseProvider != null;
    this.imConnectUseCaseProvider = imConnectUseCaseProvider;
    assert activityCenterUseCaseProvider != null;
    this.activityCenterUseCaseProvider = activityCenterUseCaseProvider;
    assert unreadUseCaseProvider != null;
    this.unreadUseCaseProvider = unreadUseCaseProvider;
    assert upgradeAccountUseCaseProvider != null;
    this.upgradeAccountUseCaseProvider = upgradeAccountUseCaseProvider;
    assert userInfoUseCaseProvider != null;
    this.userInfoUseCaseProvider = userInfoUseCaseProvider;
    assert pushMessageUseCaseProvider != null;
    this.pushMessageUseCaseProvider = pushMessageUseCaseProvider;
  }

  @Override
  public MainPresenter get() {
    MainPresenter instance =
        new MainPresenter(
            contextProvider.get(),
            updateUseCaseProvider.get(),
            imUseCaseProvider.get(),
            imDataStoreProvider.get(),
            openNoticeUseCaseProvider.get(),
            appDataStoreProvider.get(),
            lifecycleUseCaseProvider.get(),
            imConnectUseCaseProvider.get(),
            activityCenterUseCaseProvider.get(),
            unreadUseCaseProvider.get(),
            upgradeAccountUseCaseProvider.get(),
            userInfoUseCaseProvider.get(),
            pushMessageUseCaseProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static dagger.internal.Factory<MainPresenter> create(
      dagger.MembersInjector<MainPresenter> membersInjector,
      javax.inject.Provider<PresenterDependencies> contextProvider,
      javax.inject.Provider<VersionUseCase> updateUseCaseProvider,
      javax.inject.Provider<PushMessageUseCase> imUseCaseProvider,
      javax.inject.Provider<IMController> imDataStoreProvider,
      javax.inject.Provider<OpenNoticeUseCase> openNoticeUseCaseProvider,
      javax.inject.Provider<TaskListener> appDataStoreProvider,
      javax.inject.Provider<VipUseCase> lifecycleUseCaseProvider,
      javax.inject.Provider<ImDataManager> imConnectUseCaseProvider,
      javax.inject.Provider<ActivityCenterUseCase> activityCenterUseCaseProvider,
      javax.inject.Provider<AnchorInviteUseCase> unreadUseCaseProvider,
      javax.inject.Provider<UpgradeCheckUseCase> upgradeAccountUseCaseProvider,
      javax.inject.Provider<UserInfoUseCase> userInfoUseCaseProvider,
      javax.inject.Provider<MarkInteractShownUseCase> pushMessageUseCaseProvider) {
    return new MainPresenter_Factory(
        membersInjector,
        contextProvider,
        updateUseCaseProvider,
        imUseCaseProvider,
        imDataStoreProvider,
        openNoticeUseCaseProvider,
        appDataStoreProvider,
        lifecycleUseCaseProvider,
        imConnectUseCaseProvider,
        activityCenterUseCaseProvider,
        unreadUseCaseProvider,
        upgradeAccountUseCaseProvider,
        userInfoUseCaseProvider,
        pushMessageUseCaseProvider);
  }
}
