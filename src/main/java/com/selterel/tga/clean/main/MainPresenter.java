/*
 * Drives the main screen: it starts the first loads (gifts, VIP configs, IM contacts and unread
 * state), tracks the location, checks for app updates and decides when to prompt an account
 * upgrade. Use-case callbacks deliver results, which reach MainView only while a view is attached,
 * so most callbacks test isViewAttached first. Location runs from LocationHelper through
 * LocationCallback into updateLocation, which keeps the last place in fields and posts it on
 * EventBus. The upgrade prompt uses four fields that loadUpgradeConfig reads from CacheStore
 * strings and saveUpgradeConfig writes back; checkUpgradeAccount must run first to fill them.
 */
package com.selterel.tga.clean.main;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.selterel.basedomain.store.UserSession;
import com.selterel.basedomain.biz.AnchorInviteUseCase;
import com.selterel.basedomain.biz.OpenNoticeUseCase;
import com.selterel.basedomain.biz.UserInfoUseCase;
import com.selterel.basedomain.biz.VersionUseCase;
import com.selterel.basedomain.biz.account2.UpgradeCheckUseCase;
import com.selterel.basedomain.biz.im.ImDataManager;
import com.selterel.basedomain.biz.im.ImDataSyncUseCase;
import com.selterel.basedomain.biz.im.PushMessageUseCase;
import com.selterel.basedomain.biz.interact2.MarkInteractShownUseCase;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.vip.VipUseCase;
import com.selterel.basedomain.config.AppConfig;
import com.selterel.basedomain.config.AppConstants;
import com.selterel.basedomain.entity.UserInfoBean;
import com.selterel.basedomain.entity.clean.ActivityCenterEntity;
import com.selterel.basedomain.entity.clean.ImUserInfoBean;
import com.selterel.basedomain.entity.clean.OpenNoticeBean;
import com.selterel.basedomain.entity.clean.PushMessageEntity;
import com.selterel.basedomain.entity.clean.VersionInfo;
import com.selterel.basedomain.entity.oneaccount.AccountBaseRsp;
import com.selterel.basedomain.entity.oneaccount.UpgradeCheckBean;
import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.basedomain.task.TaskListener;
import com.selterel.basedomain.usecase.ActivityCenterUseCase;
import com.selterel.livecore.domain.entity.gift.Gifts;
import com.selterel.livecore.domain.usecase.gift.GiftsUseCase;
import com.selterel.livecore.domain.usecase.gift.PropertyItemsUseCase;
import com.selterel.livecore.domain.usecase.giftcallback.GiftTabCallback;
import com.selterel.livecore.domain.usecase.req.ToggleReq;
import com.selterel.sputils.util.Logger2;
import com.selterel.basedata.storage.PreferenceStore;
import com.selterel.tga.R;
import com.selterel.tga.clean.account.checkpolicy.CheckPermissionActivity;
import com.selterel.tga.clean.account.login.upgrade.UpdateAccountActivity;
import com.selterel.tga.clean.account.login.upgrade.UpgradeNavigator;
import com.selterel.tga.clean.base.mvp.BasePresenter2;
import com.selterel.tga.clean.commonlive.gift.GiftInitializer;
import com.selterel.tga.clean.di2.PresenterDependencies;
import com.selterel.tga.clean.im.data.IMController;
import com.selterel.tga.clean.im.message.ImReadChangedEvent;
import com.selterel.tga.clean.update.QtUpdateActivity;
import com.selterel.tga.data.DataProvider;
import com.selterel.tga.data.cache.CacheStore;
import com.selterel.tga.db.LocationInfo;
import com.selterel.tga.log.ActivityStack;
import com.selterel.tga.model.LocationEntry;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Also acts as the PushMessageUseCase callback that loadImUsers passes, so page results arrive in
 * onSuccess and onError.
 */
public class MainPresenter extends BasePresenter2<MainView> implements PushMessageUseCase.PushMessageCallback {

    /**
     * Last version answer from initUpdate or checkUpdate; showUpdateDialog reads it.
     */
    private VersionInfo versionInfo;

    private VersionUseCase versionUseCase;

    private VipUseCase vipUseCase;

    private ImDataManager imDataManager;

    private OpenNoticeUseCase openNoticeUseCase;

    private PushMessageUseCase imMessageUseCase;
    private IMController imController;

    private TaskListener taskListener;

    private ActivityCenterUseCase activityCenterUseCase;

    private AnchorInviteUseCase anchorInviteUseCase;

    private UserInfoUseCase userInfoUseCase;

    private MarkInteractShownUseCase markInteractShownUseCase;

    /**
     * Set by field injection after the constructor returns, so it is null inside the constructor
     * and may only be used from later calls.
     */
    @Inject
    UserSession accountCache;

    /**
     * Last known place; an empty address with zero coordinates means none. updateLocation keeps
     * these in step with what it posts.
     */
    private String locationAddress = "";
    private Double latitude = 0d;
    private Double longitude = 0d;

    /**
     * 下次升级提示时间
     */
    long nextAlertTime = 0;

    /**
     * 上次检查升级帐号的时间
     */
    long lastCheckTime = 0;

    /**
     * 升级帐号间隔
     */
    long upgradeInterval = 0;

    /**
     * 升级帐号功能开关
     */
    boolean upgradeEnabled = true;

    private UpgradeCheckUseCase upgradeAccountUseCase;

    /**
     * Holds the upgrade keys as strings; taken from the DataProvider singleton in the constructor
     * rather than injected.
     */
    private CacheStore localConfig;

    @Inject
    public MainPresenter(PresenterDependencies presenterDependencies, VersionUseCase versionUseCase,
                         PushMessageUseCase imMessageUseCase, IMController imController,
                         OpenNoticeUseCase openNoticeUseCase, TaskListener taskListener,
                         VipUseCase vipUseCase, ImDataManager imDataManager,
                         ActivityCenterUseCase activityCenterUseCase, AnchorInviteUseCase anchorInviteUseCase,
                         UpgradeCheckUseCase upgradeAccountUseCase,
                         UserInfoUseCase userInfoUseCase,
                         MarkInteractShownUseCase markInteractShownUseCase) {
        super(presenterDependencies, versionUseCase, activityCenterUseCase, anchorInviteUseCase, vipUseCase);
        this.versionUseCase = versionUseCase;
        this.vipUseCase = vipUseCase;
        this.imDataManager = imDataManager;
        this.openNoticeUseCase = openNoticeUseCase;
        this.imMessageUseCase = imMessageUseCase;
        this.imController = imController;
        this.taskListener = taskListener;
        this.activityCenterUseCase = activityCenterUseCase;
        this.anchorInviteUseCase = anchorInviteUseCase;
        this.upgradeAccountUseCase = upgradeAccountUseCase;
        this.userInfoUseCase = userInfoUseCase;
        this.markInteractShownUseCase = markInteractShownUseCase;

        localConfig = DataProvider.getInstance().getCacheStore();
    }

    /**
     * Does nothing unless a view is attached. The IM start and contact load come last, after
     * gifts, VIP configs and the interact flag are requested.
     */
    public void loadInitialData() {
        if (isViewAttached()) {
            loadGifts();
            vipUseCase.fetchConfigs();
            MarkInteractShownUseCase.ToggleInteractParams params = new MarkInteractShownUseCase.ToggleInteractParams(AppConstants.RetryConfig.modeA);
            // A null callback is passed, so no result of this call comes back to the presenter.
            markInteractShownUseCase.execute(params, null);
            imController.startIfLoggedIn();
            loadImUsers();
        }
    }

    /**
     * Reads the same switch as isLocationEnabled. When off it clears the stored place and starts
     * no lookup. Either way it shows a placeholder at once: with a null address updateLocation
     * takes its else branch, and because the text is one of the two placeholders it also clears
     * the address.
     */
    public void initLocation() {
        boolean isLocationOpen = PreferenceStore.getBoolean(getContext(), "isLocationOpen", true);
        if (!isLocationOpen) {
            longitude = 0d;
            latitude = 0d;
            locationAddress = "";
        } else {
            com.selterel.sputils.util.LocationHelper.startLocation(getContext(), locationCallback);
        }
        String address = isLocationOpen ? getContext().getResources().getString(R.string.start_location) : getContext().getResources().getString(R.string.no_location);
        if (isViewAttached()) {
            updateLocation(null, 0d, 0d, address);
        }
    }

    /**
     * Whether the user lets the live show a location (the switch of the location screen, on by
     * default).
     */
    public boolean isLocationEnabled() {
        return PreferenceStore.getBoolean(getContext(), "isLocationOpen", true);
    }

    /**
     * A non-empty locationAddress is a real fix: stored, posted sticky on EventBus and shown with
     * isReal true. An empty one shows result with isReal false and zeroes the coordinates. getView
     * is called unchecked, so callers must test isViewAttached first.
     */
    public void updateLocation(String locationAddress, double latitude, double longitude, String result) {
        if (!TextUtils.isEmpty(locationAddress)) {
            // MainActivity.updateLocationTxt hands the entry posted below back here; the same place
            // coming back is not posted again, or the two would pass it on without end.
            boolean echo = locationAddress.equals(this.locationAddress)
                    && latitude == this.latitude && longitude == this.longitude;
            this.locationAddress = locationAddress;
            this.latitude = latitude;
            this.longitude = longitude;
            LocationInfo info = new LocationInfo();
            info.setLatitude(latitude);
            info.setLongitude(longitude);
            info.setAddress(locationAddress);
            if (!echo) {
                // Sticky, so a subscriber that registers later still receives the last place.
                EventBus.getDefault().postSticky(new LocationEntry(info, this.locationAddress));
            }
            getView().showLocation(this.locationAddress, true);
        } else {
            // An empty result falls back to the start placeholder. Only the two placeholders clear
            // the address; other text, such as the failure message from LocationCallback if it
            // differs from both, keeps it. For example a failure after a fix at "A" leaves
            // locationAddress "A" with coordinates 0,0.
            if (TextUtils.isEmpty(result)) {
                result = getContext().getString(R.string.start_location);
            }
            if (getContext().getString(R.string.start_location).equals(result) ||
                    getContext().getString(R.string.no_location).equals(result)) {
                this.locationAddress = "";
            }

            this.latitude = 0.0;
            this.longitude = 0.0;
            getView().showLocation(result, false);
        }
    }

    /**
     * Bridges LocationHelper to updateLocation; both paths do nothing once the view is detached.
     */
    private class LocationCallback extends com.selterel.sputils.util.LocationHelper.BaseLocationListener {

        public LocationCallback(Context context) {
            super(context);
        }

        @Override
        public void onLocationSuccess(String s, double v, double v1) {
            if (isViewAttached()) {
                updateLocation(s, v, v1, null);
            }
        }

        @Override
        public void onLocationFailed() {
            if (isViewAttached()) {
                String result = getContext().getString(R.string.Live_location);
                // No address, so updateLocation shows the failure text and zeroes the coordinates.
                updateLocation(null, 0d, 0d, result);
            }
        }
    }

    ;

    /**
     * One listener shared by initLocation and startLocationUpdates.
     */
    private LocationCallback locationCallback = new LocationCallback(getContext());

    /**
     * Initialises the gift layer before asking for gifts; the request skips the cache and asks to
     * retry until loaded. The callbacks are empty, so nothing here uses the result, and
     * reportLiveStatus runs as soon as getGifts returns.
     */
    private void loadGifts() {
        //礼物业务初始化
        GiftInitializer.init();
        GiftsUseCase useCase = new GiftsUseCase();
        ToggleReq toggleReq = new ToggleReq();
        toggleReq.setUseCache(false);
        toggleReq.setRetryUntilLoaded(true);
        GiftTabCallback callback = new GiftTabCallback() {
            @Override
            public void onGiftsLoaded(SparseArray<Gifts> sparseArray) {
            }

            @Override
            public void onTabChanged(int i) {
            }

            @Override
            public void onError(String s) {
            }
        };
        useCase.getGifts(toggleReq, callback);
        reportLiveStatus();
    }

    /**
     * Checks login through the static com.selterel.tga.common.UserSession, not the injected
     * accountCache, and passes a null callback, so no result comes back here.
     */
    private void reportLiveStatus() {
        if (com.selterel.tga.common.UserSession.isLoggedIn()) {
            PropertyItemsUseCase statusUseCase = new PropertyItemsUseCase();
            statusUseCase.load(new com.selterel.livearch.base.RequestParams(), null);
        }
    }

    /**
     * Shows notices only when the list is non-null and a view is attached; a null list is dropped.
     */
    public void loadOpenNotice() {
        if (openNoticeUseCase == null) {
            Logger2.error(">>>refreshOpenNotice---1111");
        }
        openNoticeUseCase.execute(new RequestParams(), new OpenNoticeUseCase.OpenNoticeCallback() {
            @Override
            public void onOpenNotices(List<OpenNoticeBean> entity) {
                if (isViewAttached()) {
                    if (null != entity) {
                        getView().showOpenNotice(entity);
                    }
                }
            }
        });
    }

    /**
     * Same request and handling as checkUpdate apart from log text: a non-null answer is stored
     * and showUpdateDialog decides; errors are only logged.
     */
    public void initUpdate() {
        Logger2.error(">>>initUpdate---1111");
        versionUseCase.execute(new VersionUseCase.VersionParams(), new VersionUseCase.VersionCallback() {
            @Override
            public void onSuccess(VersionInfo entity) {
                Logger2.error(">>>initUpdate---2222：" + (entity != null ? entity.getVersion() : null));
                if (isViewAttached() && entity != null) {
                    versionInfo = entity;
                    showUpdateDialog();
                }
            }

            @Override
            public void onError() {
                Logger2.error(">>>initUpdate---3333");
            }
        });
    }

    /**
     * Starts a lookup with the shared listener without reading the location switch that
     * initLocation honours.
     */
    public void startLocationUpdates() {
        com.selterel.sputils.util.LocationHelper.startLocation(getContext(),locationCallback);
    }

    public void checkUpdate() {
        Logger2.error(">>>checkUpdate---1");
        versionUseCase.execute(new VersionUseCase.VersionParams(), new VersionUseCase.VersionCallback() {
            @Override
            public void onSuccess(VersionInfo entity) {
                Logger2.error(">>>checkUpdate---2：" + (entity != null ? entity.getVersion() : null));
                if (isViewAttached() && entity != null) {
                    versionInfo = entity;
                    showUpdateDialog();
                }
            }

            @Override
            public void onError() {
                Logger2.error(">>>checkUpdate---3");
            }
        });
    }

    /**
     * Nothing opens when no answer has arrived or isNeedUpdate is false.
     */
    private void showUpdateDialog() {
        if (versionInfo != null && versionInfo.isNeedUpdate()) {
            QtUpdateActivity.getBuilder().withVersionInfo(versionInfo).start(getContext());
        }
    }

    /**
     * Asks for the first page (index 0, 30 items) with reload set and this presenter as callback,
     * then syncs history.
     */
    public void loadImUsers() {
        PushMessageUseCase.PushMessageParams params = new PushMessageUseCase.PushMessageParams();
        params.mIsReload = true;
        params.pageIndex = 0;
        params.pageSize = 30;
        params.mIsReload = true;
        imMessageUseCase.execute(params, this);
        imDataManager.updateHistoryMessage(new ImDataSyncUseCase.SyncParams(null), new ImDataSyncUseCase.SyncCallback() {
            @Override
            public void onSynced(List<ImUserInfoBean> chatInfoBeans) {
                // Posts one ImReadChangedEvent when any contact has offline messages; its second
                // value is the size of the whole list. For example 5 contacts, one holding 3
                // offline messages, posts ImReadChangedEvent(0, 5).
                if (chatInfoBeans != null && chatInfoBeans.size() > 0) {
                    // 只要有一个联系人带离线消息就通知一次
                    for (ImUserInfoBean infoBean : chatInfoBeans) {
                        if (infoBean != null && infoBean.getOfflineMsgNum() > 0) {
                            int count = chatInfoBeans.size();
                            EventBus.getDefault().post(new ImReadChangedEvent(0, count));
                            break;
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onSuccess(List<PushMessageEntity> data, boolean isHasMore) {
        if (isViewAttached() && data != null && data.size() != 0) {
            loadUnreadCount();
        }
    }

    @Override
    public void onError(Throwable e, boolean isLocalNoItem) {

    }


    /**
     * 获取未读数
     */
    public void loadUnreadCount() {
        // Observable.just evaluates getLastPushTime on the calling thread when the chain is built;
        // subscribeOn(io) only moves the emission, and the value reaches showOfflineMsgCount on
        // the main thread.
        Observable.just(imMessageUseCase.getLastPushTime())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeakSubscriber<Long>() {
                    @Override
                    public void handleNext(Long count) {
                        super.handleNext(count);
                        if (!isUnsubscribed() && isViewAttached()) {
                            getView().showOfflineMsgCount(count);
                        }
                    }
                });
    }

    /**
     * 活动中心提示状态
     */
    public void loadActivityCenter() {
        // forceCheck is set on every call; only state changes reach the view, and onSuccess and
        // onError ignore their data.
        ActivityCenterUseCase.ActivityParams params = new ActivityCenterUseCase.ActivityParams(-1, 0, 20);
        params.forceCheck = true;
        activityCenterUseCase.execute(params, new ActivityCenterUseCase.UseCaseCallback() {
            @Override
            public void onSuccess(List<ActivityCenterEntity> data) {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onStateChanged(boolean hasNew) {
                if (isViewAttached()) {
                    getView().showActivityCenterState(hasNew);
                }
            }
        });
    }

    /**
     * 保存活动中心缓存
     */
    public void saveActivityCenter() {
        // Saves only when the use case holds a cache; otherwise nothing is written.
        if (activityCenterUseCase.activityCache != null) {
            activityCenterUseCase.activityCache.saveToLocal();
        }
    }

    /**
     * Ends the anchor invite subscription, the one refreshMessageBadge starts.
     */
    public void releaseUseCase() {
        if (anchorInviteUseCase != null) {
            anchorInviteUseCase.unsubscribe();
        }
    }

    /**
     * 查询未读消息提示
     */
    public void refreshMessageBadge() {
        // Shows the badge state on each change while a view is attached.
        anchorInviteUseCase.execute(new RequestParams(), new AnchorInviteUseCase.AnchorInviteCallback() {
            @Override
            public void onInviteChanged(boolean visible) {
                if (isViewAttached()) {
                    getView().showMessageBadge(visible);
                }
            }
        });
    }

    /**
     * Runs only for a logged-in user. Stored settings are reloaded first, so handleUpgradeResponse
     * compares the answer with current values, and lastCheckTime is taken before the request, so
     * the next prompt time counts from the request. Only code 0 goes on; other codes and empty
     * answers only log.
     */
    public void checkUpgradeAccount(final Context context) {
        Log.i("KWB", "checkUpgradeAccount");
        if (accountCache.isLoggedIn()) {
            loadUpgradeConfig();

            lastCheckTime = System.currentTimeMillis();
            upgradeAccountUseCase.execute(
                    new UpgradeCheckUseCase.Params(),
                    new UpgradeCheckUseCase.Callback2() {
                        @Override
                        public void onSuccess(AccountBaseRsp<UpgradeCheckBean> data) {
                            switch (data.getCode()) {
                                case 0:
                                    handleUpgradeResponse(data);
                                    break;
                                default:
                                    break;
                            }
                        }

                        @Override
                        public void onEmpty() {
                            Log.i("KWB", "checkUpgradeFail");
                        }
                    }
            );
        }
    }

    /**
     * Blank keys leave a field at its current value. Long.parseLong throws NumberFormatException
     * for stored text that is not a number; Boolean.parseBoolean reads anything but "true",
     * ignoring case, as false.
     */
    void loadUpgradeConfig() {
        String interval = localConfig.getString("key_upgrade_account_interval");
        if (!TextUtils.isEmpty(interval)) {
            upgradeInterval = Long.parseLong(interval);
        }
        String isOpen = localConfig.getString("key_upgrade_account_isopen");
        if (!TextUtils.isEmpty(isOpen)) {
            upgradeEnabled = Boolean.parseBoolean(isOpen);
        }

        String nextTime = localConfig.getString("key_upgrade_account_next_time");
        if (!TextUtils.isEmpty(nextTime)) {
            nextAlertTime = Long.parseLong(nextTime);
        }

        Log.i("KWB", upgradeInterval + "-----" + upgradeEnabled + "------" + nextAlertTime);
    }

    /***
     * 保存升级配置
     */
    public void saveUpgradeConfig(long interval, boolean isOpen) {
        // Stores the settings and next prompt time, then always opens the upgrade screen. interval
        // is in seconds: lastCheckTime 1,000,000 ms with interval 3600 gives 1,000,000 + 3,600,000
        // = 4,600,000. The in-memory nextAlertTime is left as is until the next loadUpgradeConfig
        // reads it back.
        localConfig.putString("key_upgrade_account_interval", interval + "");
        localConfig.putString("key_upgrade_account_isopen", isOpen + "");
        long nextAlert = lastCheckTime + interval * 1000; //下次提示时间
        localConfig.putString("key_upgrade_account_next_time", nextAlert + "");
        Log.i("KWB", "interval  =  " + interval + "  isOpen = " + isOpen + "  nextAlertTime = " + nextAlert);

        //跳转验证页面

        UpgradeNavigator.startUpdateAccount(getContext());
    }

    /**
     * 尝试展示升级弹窗
     */
    public void maybeShowUpgrade() {
        Log.e("info", lastCheckTime + "-----" + nextAlertTime);
        // Prompts when the last check is at or after the stored time; with nextAlertTime still 0
        // any check passes.
        if (lastCheckTime >= nextAlertTime) {
            saveUpgradeConfig(upgradeInterval, upgradeEnabled);
        }
    }

    public void handleUpgradeResponse(AccountBaseRsp<UpgradeCheckBean> data) {
        // Server on with a different switch or interval: the new settings are saved and the screen
        // opens at once. Server on with the same settings: maybeShowUpgrade decides by time.
        // Server off: only the switch is stored as false. For example local 3600 and server 7200
        // saves 7200; a missing prompt counts as off with interval 0.
        if (data != null && data.getCode() == 0 && data.getData() != null) {
            long serInterval = 0;
            boolean serIsOpen = false;
            if (data.getData().prompt != null) {
                serInterval = data.getData().prompt.interval;
                serIsOpen = data.getData().prompt.status == 1;
            }

            if (serIsOpen) {
                // The reward is copied into AppConfig.AppInfo2 only when the server switch is on.
                AppConfig.AppInfo2.reward = data.getData().reward;
            }

            Log.i("KWB", "serIsOpen = " + serIsOpen + "  (serIsOpen != localOpen || localInterval != serInterval) = " + (serIsOpen != upgradeEnabled || upgradeInterval != serInterval));

            //服务器开启 && serIsOpen 和 serInterval与本地不一样
            if (serIsOpen && (serIsOpen != upgradeEnabled || upgradeInterval != serInterval)) {
                saveUpgradeConfig(serInterval, serIsOpen);
            } else if (upgradeInterval == serInterval && serIsOpen) { //serInterval和本地一样
                maybeShowUpgrade();
            } else { //서버는 켜지지 않았습니다.
                // Reached only when the server switch is off.
                if (!serIsOpen) {
                    localConfig.putString("key_upgrade_account_isopen", serIsOpen + "");
                }
            }
        }
    }

    public void checkAccountBinding() {
        // Opens the reward screen when bindStatus is 1; a null answer or any other status does
        // nothing.
        userInfoUseCase.execute(new UserInfoUseCase.UserInfoRequest(0, false), new UserInfoUseCase.UserInfoCallback() {
            @Override
            public void onUserInfo(UserInfoBean data) {
                if (data != null && data.getBindStatus() == 1) {
                    UpgradeNavigator.startUpgradeReward(getContext());

                    /**
                     * 绑定后,关闭验证帐号的页面
                     */
                    ActivityStack.finishActivitiesByClass(UpdateAccountActivity.class);
                }
            }
        });
    }

    public void checkPermissionAgreement() {
        // The agreement screen opens only for a logged-in user whose flag is false.
        boolean hasAggreeAgreement = accountCache.getUserInfo().isHasAggreeAgreement();
        Logger2.info("KWB onGetCurrentUserInfo = hasAgree = " + hasAggreeAgreement + "  mAccountCache.isLogin = " + accountCache.isLoggedIn());

        if (accountCache.isLoggedIn() && !hasAggreeAgreement) {
            getContext().startActivity(new Intent(getContext(), CheckPermissionActivity.class));
        }
    }
}
