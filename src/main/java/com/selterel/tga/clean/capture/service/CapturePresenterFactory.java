/*
 * Builds LiveCapturePresenter instances for Dagger. The constructor stores one Provider for each
 * presenter dependency, plus a MembersInjector. On each get() call, the factory pulls a value from
 * all 21 dependency providers and passes them in a fixed order to the presenter's constructor,
 * then runs the injector on the new object. Nothing is cached, so every get() returns a newly
 * constructed presenter. Whether the dependencies themselves are shared depends on the providers
 * passed in. The static create method returns the factory typed only as
 * Factory<LiveCapturePresenter>.
 */
package com.selterel.tga.clean.capture.service;

import com.selterel.basedata.repository.user.datasource.CachedUserDataSource;
import com.selterel.basedomain.biz.BackoffCountPoll;
import com.selterel.basedomain.biz.BlockUserUseCase;
import com.selterel.basedomain.biz.FeedPollingUseCase;
import com.selterel.basedomain.biz.JoinRoomUseCase;
import com.selterel.basedomain.biz.PeriodicCountFetch;
import com.selterel.basedomain.biz.PollUseCase;
import com.selterel.basedomain.biz.RankListFetch;
import com.selterel.basedomain.biz.RankListUseCase;
import com.selterel.basedomain.biz.SendPayDanmuUseCase;
import com.selterel.basedomain.biz.birthday.BirthUseCase;
import com.selterel.basedomain.biz.birthday.BirthdayWayUseCase;
import com.selterel.basedomain.biz.presenter.RoomActionPresenter;
import com.selterel.basedomain.biz.presenter.SendMessagePresenter;
import com.selterel.basedomain.biz.hosttask.HostTaskProgressUseCase;
import com.selterel.basedomain.biz.interact.CountUseCase;
import com.selterel.basedomain.biz.interact.HeartbeatUseCase;
import com.selterel.basedomain.biz.interact2.InteractDataUseCase;
import com.selterel.basedomain.biz.msg.SubMsgPresenter;
import com.selterel.basedomain.biz.vip.VipUseCase;
import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CapturePresenterFactory implements Factory<LiveCapturePresenter> {
    /**
     * Applied after construction, so any members LiveCapturePresenter marks for injection are
     * filled only once its constructor has returned.
     */
    private final MembersInjector<LiveCapturePresenter> membersInjector;
    /**
     * Each field from captureSource to walletDataUseCase feeds exactly one positional argument of
     * the presenter constructor in createPresenter. Adding a dependency means changing the field,
     * the constructor parameter, the create parameter and that argument list together.
     */
    private final Provider<PresenterDependencies> captureSource;
    private final Provider<JoinRoomUseCase> appConfig;
    private final Provider<SubMsgPresenter> messageSource;
    private final Provider<SendMessagePresenter> navigator;
    private final Provider<RoomActionPresenter> chatUseCase;
    private final Provider<BlockUserUseCase> giftUseCase;
    private final Provider<SendPayDanmuUseCase> sendDanmuUseCase;
    private final Provider<PeriodicCountFetch> pollUseCase;
    private final Provider<BackoffCountPoll> rankUseCase;
    private final Provider<VipUseCase> roomUseCase;
    private final Provider<CachedUserDataSource> userDataSource;
    private final Provider<FeedPollingUseCase> followUseCase;
    private final Provider<PollUseCase> liveUseCase;
    private final Provider<HostTaskProgressUseCase> bannerUseCase;
    private final Provider<RankListUseCase> shareUseCase;
    private final Provider<RankListFetch> taskUseCase;
    private final Provider<InteractDataUseCase> statUseCase;

    private final Provider<HeartbeatUseCase> bettingUseCase;
    private final Provider<CountUseCase> bettingDataUseCase;

    private final Provider<BirthUseCase> walletUseCase;
    private final Provider<BirthdayWayUseCase> walletDataUseCase;

    /**
     * Delegates to createPresenter, so the object Dagger receives is already built and
     * member-injected.
     */
    @Override
    public LiveCapturePresenter get() {
        return createPresenter();
    }

    /**
     * Takes 22 providers in the same order as create. The asserts only run when Java assertions
     * are enabled. With them off, a null provider is stored as is and fails only when
     * createPresenter calls get() on it.
     */
    public CapturePresenterFactory(MembersInjector<LiveCapturePresenter> membersInjector, Provider<PresenterDependencies> captureSource, Provider<JoinRoomUseCase> appConfig, Provider<SubMsgPresenter> messageSource, Provider<SendMessagePresenter> navigator, Provider<RoomActionPresenter> chatUseCase, Provider<BlockUserUseCase> giftUseCase, Provider<SendPayDanmuUseCase> sendDanmuUseCase, Provider<PeriodicCountFetch> pollUseCase, Provider<BackoffCountPoll> rankUseCase, Provider<VipUseCase> roomUseCase, Provider<CachedUserDataSource> userDataSource, Provider<FeedPollingUseCase> followUseCase, Provider<PollUseCase> liveUseCase, Provider<HostTaskProgressUseCase> bannerUseCase, Provider<RankListUseCase> shareUseCase, Provider<RankListFetch> taskUseCase, Provider<InteractDataUseCase> statUseCase, Provider<HeartbeatUseCase> bettingUseCase, Provider<CountUseCase> bettingDataUseCase, Provider<BirthUseCase> walletUseCase, Provider<BirthdayWayUseCase> walletDataUseCase) {
        // Each assert-then-assign pair stores only the provider reference; no dependency value is
        // fetched until createPresenter runs.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert captureSource != null;
        this.captureSource = captureSource;
        assert appConfig != null;
        this.appConfig = appConfig;
        assert messageSource != null;
        this.messageSource = messageSource;
        assert navigator != null;
        this.navigator = navigator;
        assert chatUseCase != null;
        this.chatUseCase = chatUseCase;
        assert giftUseCase != null;
        this.giftUseCase = giftUseCase;
        assert sendDanmuUseCase != null;
        this.sendDanmuUseCase = sendDanmuUseCase;
        assert pollUseCase != null;
        this.pollUseCase = pollUseCase;
        assert rankUseCase != null;
        this.rankUseCase = rankUseCase;
        assert roomUseCase != null;
        this.roomUseCase = roomUseCase;
        assert userDataSource != null;
        this.userDataSource = userDataSource;
        assert followUseCase != null;
        this.followUseCase = followUseCase;
        assert liveUseCase != null;
        this.liveUseCase = liveUseCase;
        assert bannerUseCase != null;
        this.bannerUseCase = bannerUseCase;
        assert shareUseCase != null;
        this.shareUseCase = shareUseCase;
        assert taskUseCase != null;
        this.taskUseCase = taskUseCase;
        assert statUseCase != null;
        this.statUseCase = statUseCase;
        assert bettingUseCase != null;
        this.bettingUseCase = bettingUseCase;
        assert bettingDataUseCase != null;
        this.bettingDataUseCase = bettingDataUseCase;
        assert walletUseCase != null;
        this.walletUseCase = walletUseCase;
        assert walletDataUseCase != null;
        this.walletDataUseCase = walletDataUseCase;
    }

    /**
     * Public, so it can be called directly as well as through get(); both paths do constructor
     * injection first and member injection second.
     */
    public LiveCapturePresenter createPresenter() {
        // Java evaluates these arguments left to right, so each of the 21 providers is queried
        // once per presenter in this order. The sequence must match the parameter order of
        // LiveCapturePresenter's constructor.
        LiveCapturePresenter instance = new LiveCapturePresenter(captureSource.get(), appConfig.get(), messageSource.get(), navigator.get(), chatUseCase.get(), giftUseCase.get(), sendDanmuUseCase.get(), pollUseCase.get(), rankUseCase.get(), roomUseCase.get(), userDataSource.get(), followUseCase.get(), liveUseCase.get(), bannerUseCase.get(), shareUseCase.get(), taskUseCase.get(), statUseCase.get(), bettingUseCase.get(), bettingDataUseCase.get(), walletUseCase.get(), walletDataUseCase.get());
        // Runs after the constructor, so the presenter's constructor cannot rely on injected
        // members. Without this call, those members would stay unset on the returned presenter.
        membersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Equivalent to calling the constructor, but returns the interface type so callers depend only
     * on Factory<LiveCapturePresenter>.
     */
    public static Factory<LiveCapturePresenter> create(MembersInjector<LiveCapturePresenter> membersInjector, Provider<PresenterDependencies> captureSource, Provider<JoinRoomUseCase> appConfig, Provider<SubMsgPresenter> messageSource, Provider<SendMessagePresenter> navigator, Provider<RoomActionPresenter> chatUseCase, Provider<BlockUserUseCase> giftUseCase, Provider<SendPayDanmuUseCase> sendDanmuUseCase, Provider<PeriodicCountFetch> pollUseCase, Provider<BackoffCountPoll> rankUseCase, Provider<VipUseCase> roomUseCase, Provider<CachedUserDataSource> userDataSource, Provider<FeedPollingUseCase> followUseCase, Provider<PollUseCase> liveUseCase, Provider<HostTaskProgressUseCase> bannerUseCase, Provider<RankListUseCase> shareUseCase, Provider<RankListFetch> taskUseCase, Provider<InteractDataUseCase> statUseCase, Provider<HeartbeatUseCase> bettingUseCase, Provider<CountUseCase> bettingDataUseCase, Provider<BirthUseCase> walletUseCase, Provider<BirthdayWayUseCase> walletDataUseCase) {
        return new CapturePresenterFactory(membersInjector, captureSource, appConfig, messageSource, navigator, chatUseCase, giftUseCase, sendDanmuUseCase, pollUseCase, rankUseCase, roomUseCase, userDataSource, followUseCase, liveUseCase, bannerUseCase, shareUseCase, taskUseCase, statUseCase, bettingUseCase, bettingDataUseCase, walletUseCase, walletDataUseCase);
    }
}
