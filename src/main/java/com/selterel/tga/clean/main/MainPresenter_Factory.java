/*
 * Builds MainPresenter for injection: it keeps one Provider per constructor argument plus a
 * MembersInjector, and get() asks each provider, calls the constructor, then fills the injected
 * fields. create is a static shortcut to the constructor. Providers must be given in constructor
 * order; as each has a distinct type, a swap fails to compile.
 */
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

/**
 * Each get() builds a new MainPresenter; whether its arguments are shared depends on the
 * providers' bindings.
 */
public final class MainPresenter_Factory implements dagger.internal.Factory<MainPresenter> {
  private final dagger.MembersInjector<MainPresenter> membersInjector;

  /**
   * Providers are held rather than values, so nothing is resolved until get() runs.
   */
  private final javax.inject.Provider<PresenterDependencies> presenterDependenciesProvider;

  /**
   * Each provider field maps one to one onto a MainPresenter constructor parameter, kept in the
   * same order.
   */
  private final javax.inject.Provider<VersionUseCase> versionUseCaseProvider;

  private final javax.inject.Provider<PushMessageUseCase> imMessageUseCaseProvider;

  private final javax.inject.Provider<IMController> imControllerProvider;

  private final javax.inject.Provider<OpenNoticeUseCase> openNoticeUseCaseProvider;

  private final javax.inject.Provider<TaskListener> taskListenerProvider;

  private final javax.inject.Provider<VipUseCase> vipUseCaseProvider;

  private final javax.inject.Provider<ImDataManager> imDataManagerProvider;

  private final javax.inject.Provider<ActivityCenterUseCase> activityCenterUseCaseProvider;

  private final javax.inject.Provider<AnchorInviteUseCase> anchorInviteUseCaseProvider;

  private final javax.inject.Provider<UpgradeCheckUseCase> upgradeAccountUseCaseProvider;

  private final javax.inject.Provider<UserInfoUseCase> userInfoUseCaseProvider;

  private final javax.inject.Provider<MarkInteractShownUseCase> markInteractShownUseCaseProvider;

  public MainPresenter_Factory(
      dagger.MembersInjector<MainPresenter> membersInjector,
      javax.inject.Provider<PresenterDependencies> presenterDependenciesProvider,
      javax.inject.Provider<VersionUseCase> versionUseCaseProvider,
      javax.inject.Provider<PushMessageUseCase> imMessageUseCaseProvider,
      javax.inject.Provider<IMController> imControllerProvider,
      javax.inject.Provider<OpenNoticeUseCase> openNoticeUseCaseProvider,
      javax.inject.Provider<TaskListener> taskListenerProvider,
      javax.inject.Provider<VipUseCase> vipUseCaseProvider,
      javax.inject.Provider<ImDataManager> imDataManagerProvider,
      javax.inject.Provider<ActivityCenterUseCase> activityCenterUseCaseProvider,
      javax.inject.Provider<AnchorInviteUseCase> anchorInviteUseCaseProvider,
      javax.inject.Provider<UpgradeCheckUseCase> upgradeAccountUseCaseProvider,
      javax.inject.Provider<UserInfoUseCase> userInfoUseCaseProvider,
      javax.inject.Provider<MarkInteractShownUseCase> markInteractShownUseCaseProvider) {
    // Java assert only runs with assertions enabled (-ea); without them a null provider is stored
    // and throws NullPointerException later, in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert presenterDependenciesProvider != null;
    this.presenterDependenciesProvider = presenterDependenciesProvider;
    assert versionUseCaseProvider != null;
    this.versionUseCaseProvider = versionUseCaseProvider;
    assert imMessageUseCaseProvider != null;
    this.imMessageUseCaseProvider = imMessageUseCaseProvider;
    assert imControllerProvider != null;
    this.imControllerProvider = imControllerProvider;
    assert openNoticeUseCaseProvider != null;
    this.openNoticeUseCaseProvider = openNoticeUseCaseProvider;
    assert taskListenerProvider != null;
    this.taskListenerProvider = taskListenerProvider;
    assert vipUseCaseProvider != null;
    this.vipUseCaseProvider = vipUseCaseProvider;
    assert imDataManagerProvider != null;
    this.imDataManagerProvider = imDataManagerProvider;
    assert activityCenterUseCaseProvider != null;
    this.activityCenterUseCaseProvider = activityCenterUseCaseProvider;
    assert anchorInviteUseCaseProvider != null;
    this.anchorInviteUseCaseProvider = anchorInviteUseCaseProvider;
    assert upgradeAccountUseCaseProvider != null;
    this.upgradeAccountUseCaseProvider = upgradeAccountUseCaseProvider;
    assert userInfoUseCaseProvider != null;
    this.userInfoUseCaseProvider = userInfoUseCaseProvider;
    assert markInteractShownUseCaseProvider != null;
    this.markInteractShownUseCaseProvider = markInteractShownUseCaseProvider;
  }

  @Override
  public MainPresenter get() {
    // Each provider is asked once per presenter, in parameter order, so arguments resolve in that
    // order.
    MainPresenter instance =
        new MainPresenter(
            presenterDependenciesProvider.get(),
            versionUseCaseProvider.get(),
            imMessageUseCaseProvider.get(),
            imControllerProvider.get(),
            openNoticeUseCaseProvider.get(),
            taskListenerProvider.get(),
            vipUseCaseProvider.get(),
            imDataManagerProvider.get(),
            activityCenterUseCaseProvider.get(),
            anchorInviteUseCaseProvider.get(),
            upgradeAccountUseCaseProvider.get(),
            userInfoUseCaseProvider.get(),
            markInteractShownUseCaseProvider.get());
    // Runs after the constructor, which is why accountCache is still null during construction; the
    // instance is returned only once this has run.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Takes the arguments in the same order as the constructor and runs the same null assertions.
   */
  public static dagger.internal.Factory<MainPresenter> create(
      dagger.MembersInjector<MainPresenter> membersInjector,
      javax.inject.Provider<PresenterDependencies> presenterDependenciesProvider,
      javax.inject.Provider<VersionUseCase> versionUseCaseProvider,
      javax.inject.Provider<PushMessageUseCase> imMessageUseCaseProvider,
      javax.inject.Provider<IMController> imControllerProvider,
      javax.inject.Provider<OpenNoticeUseCase> openNoticeUseCaseProvider,
      javax.inject.Provider<TaskListener> taskListenerProvider,
      javax.inject.Provider<VipUseCase> vipUseCaseProvider,
      javax.inject.Provider<ImDataManager> imDataManagerProvider,
      javax.inject.Provider<ActivityCenterUseCase> activityCenterUseCaseProvider,
      javax.inject.Provider<AnchorInviteUseCase> anchorInviteUseCaseProvider,
      javax.inject.Provider<UpgradeCheckUseCase> upgradeAccountUseCaseProvider,
      javax.inject.Provider<UserInfoUseCase> userInfoUseCaseProvider,
      javax.inject.Provider<MarkInteractShownUseCase> markInteractShownUseCaseProvider) {
    return new MainPresenter_Factory(
        membersInjector,
        presenterDependenciesProvider,
        versionUseCaseProvider,
        imMessageUseCaseProvider,
        imControllerProvider,
        openNoticeUseCaseProvider,
        taskListenerProvider,
        vipUseCaseProvider,
        imDataManagerProvider,
        activityCenterUseCaseProvider,
        anchorInviteUseCaseProvider,
        upgradeAccountUseCaseProvider,
        userInfoUseCaseProvider,
        markInteractShownUseCaseProvider);
  }
}
