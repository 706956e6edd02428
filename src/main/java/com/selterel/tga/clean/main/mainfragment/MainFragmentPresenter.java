/*
 * Drives the main screen shown before a broadcast starts: it loads the room, push settings,
 * location and shop state, and pushes results to a MainFragmentView, in most places after checking
 * that the view is attached. initData starts the room, type-list, location and shop-certification
 * loads. A successful room load stores roomInfo and triggers the per-room stream profile download,
 * and prepareStream and loadPublishCount do nothing useful until roomInfo is set. The lists filled
 * by the type callbacks are indexed by the refresh methods, which read a saved selection from
 * PreferenceStore and fall back to index 0 when it is out of range. An event-bus subscription
 * keeps lastStartTime and cooldownActive current for updateCountdown, and cleanup releases that
 * subscription, the countdown timer and the certification presenter.
 */
package com.selterel.tga.clean.main.mainfragment;

import android.widget.Toast;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.selterel.basedata.storage.AppStorage;
import com.selterel.basedata.storage.PreferenceStore;
import com.selterel.basedomain.biz.AllGameTypeUseCase;
import com.selterel.basedomain.biz.CoverUseCase;
import com.selterel.basedomain.biz.presenter.PushSettingsPresenter;
import com.selterel.basedomain.biz.presenter.StreamStartPresenter;
import com.selterel.basedomain.entity.LiveTypeInfo;
import com.selterel.basedomain.entity.LivingRoomInfo;
import com.selterel.basedomain.entity.clean.AllGameTypeBean;
import com.selterel.basedomain.entity.clean.AllGameTypeList;
import com.selterel.basedomain.entity.clean.CoverStatus;
import com.selterel.basedomain.entity.clean.DisplayTypeInfo;
import com.selterel.basedomain.entity.clean.LiveDevice;
import com.selterel.basedomain.entity.clean.PushDirectionInfo;
import com.selterel.basedomain.entity.clean.PushLineInfo;
import com.selterel.basedomain.entity.clean.StartLiveEntity;
import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.basedomain.task.TaskListener;
import com.selterel.livearch.base.RequestParams;
import com.selterel.livecore.animload.AnimCallback;
import com.selterel.livecore.animload.AnimLoaderFactory;
import com.selterel.livecore.animload.entity.AnimEntity;
import com.selterel.livecore.animload.entity.AnimResult;
import com.selterel.livecore.animload.loader.BaseAnimLoader;
import com.selterel.livenet.bean.liveshop.PublishInfo;
import com.selterel.sputils.util.LocationHelper;
import com.selterel.sputils.util.Logger2;
import com.selterel.sputils.util.StorageUtils;
import com.selterel.streamproxy.config.PresetConfig;
import com.selterel.streamproxy.config.StreamerType;
import com.selterel.streamproxy.core.source.SourceProvider;
import com.selterel.streamproxy.data.StreamSource;
import com.selterel.streamproxy.data.TxcStreamProfile;
import com.selterel.tga.R;
import com.selterel.tga.clean.account.login.oneaccount.QtSLoginActivity;
import com.selterel.tga.clean.base.mvp.BasePresenter2;
import com.selterel.tga.clean.di2.PresenterDependencies;
import com.selterel.tga.clean.liveshop.HostShopEntity;
import com.selterel.tga.clean.liveshop.applycertification.presenter.ShopAuthPresenter;
import com.selterel.tga.clean.liveshop.usecase.PublishInfoUseCase;
import com.selterel.tga.clean.push.stream.control.StreamStarter;
import com.selterel.tga.clean.e.MessageUtils;
import com.selterel.tga.common.RxBus;
import com.selterel.tga.log.ActivityStack;
import com.selterel.tga.model.CacheStatus;
import com.selterel.tga.utils.Utils;
import com.selterel.utils.span.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MainFragmentPresenter extends BasePresenter2<MainFragmentView> {
    private String broadcastType;
    private LivingRoomInfo roomInfo;
    /**
     * Holds PushDirectionInfo items typed as Object so the list can go straight to showPushLines;
     * refreshPushDirection casts entries back.
     */
    public List<Object> pushDirections = new ArrayList<>();
    /**
     * Line options from the showLineOptions callback, shown to the view as list type 7.
     */
    private List<Object> pushLineItems = new ArrayList<>();
    /**
     * Set from CacheStatus events; updateCountdown compares it with the requested state to decide
     * whether a wait applies.
     */
    private boolean cooldownActive = false;
    /**
     * Millisecond timestamp from CacheStatus, compared with System.currentTimeMillis to get the
     * seconds elapsed.
     */
    private long lastStartTime = 0L;
    private String liveTitle;
    /**
     * Last known location; reset to an empty address and zero coordinates when location is off or
     * unknown, and copied into the StartLiveEntity by notifyStartLive.
     */
    private String address = "";
    private Double latitude = 0.0D;
    private Double longitude = 0.0D;
    private LocationCallback locationCallback = new LocationCallback(this.getContext());
    /**
     * Current countdown timer; any running one is unsubscribed before a new one starts and again
     * in cleanup.
     */
    private Subscription cooldownSubscription;
    private LiveTypeInfo liveTypeInfo = null;
    private PushDirectionInfo pushDirection = null;
    private PushLineInfo pushLine = null;
    /**
     * Written by the cover-check callback and returned by checkCoverStatus.
     */
    private boolean coverBound = false;
    /**
     * Filled in array order from the downloaded JSON profile list, so an index here lines up with
     * displayIndex.
     */
    private List<TxcStreamProfile> streamProfiles = new ArrayList();
    private List<DisplayTypeInfo> displayTypes = new ArrayList();
    private List<PushLineInfo> pushLines = new ArrayList();
    /**
     * Selected display type index, default 1; refreshDisplayType sets it and getCurrentProfile
     * reads it.
     */
    private int displayIndex = 1;
    private BaseAnimLoader animLoader;
    private StreamStartPresenter roomInteractor;
    private PushSettingsPresenter typeInteractor;
    private CoverUseCase coverInteractor;
    private TaskListener dataRepository;
    private final AllGameTypeUseCase gameTypeInteractor;
    private Subscription eventSubscription;
    private ShopAuthPresenter certifyPresenter;
    private PublishInfoUseCase publishLoader;

    @Inject
    public MainFragmentPresenter(PresenterDependencies dependencies, StreamStartPresenter roomInteractor, PushSettingsPresenter typeInteractor, CoverUseCase coverInteractor, TaskListener dataRepository, AllGameTypeUseCase gameTypeInteractor) {
        super(dependencies, roomInteractor, typeInteractor, coverInteractor, dataRepository, gameTypeInteractor);
        // If the bus errors, lastStartTime drops to 0, so the elapsed time computed in
        // updateCountdown is far above 30 seconds and no wait is imposed.
        this.eventSubscription = RxBus.getInstance().toObservable(CacheStatus.class).subscribe(new Action1<CacheStatus>() {
            @Override
            public void call(CacheStatus status) {
                MainFragmentPresenter.this.lastStartTime = status.getTimestamp();
                MainFragmentPresenter.this.cooldownActive = status.isEnabled();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                MainFragmentPresenter.this.lastStartTime = 0L;
            }
        });
        this.roomInteractor = roomInteractor;
        this.typeInteractor = typeInteractor;
        this.coverInteractor = coverInteractor;
        this.dataRepository = dataRepository;
        this.gameTypeInteractor = gameTypeInteractor;
        // Created here rather than injected, and destroyed in cleanup.
        this.certifyPresenter = new ShopAuthPresenter();
    }

    /**
     * Null is ignored; otherwise the game is handed to the game-type use case as the current
     * selection.
     */
    public void saveLastGame(AllGameTypeBean gameTypeBean) {
        if (gameTypeBean != null) {
            Logger2.info("ZKX 上一次直播的游戏:  " + gameTypeBean.getGameName());
            this.gameTypeInteractor.setSelectedGame(gameTypeBean);
        }

    }

    /**
     * Starts room, push-type, location and shop-certification loading in that order; each reports
     * back through its own callback.
     */
    public void initData() {
        this.loadRoomInfo();
        this.loadTypeLists();
        this.initLocation();
        this.checkShopCertify();
    }

    /**
     * Returns null unless displayIndex is within 0..2 and inside streamProfiles; for example
     * displayIndex 2 with only two profiles loaded gives null.
     */
    public TxcStreamProfile getCurrentProfile() {
        return this.displayIndex <= 2 && this.displayIndex >= 0 && this.streamProfiles != null && this.displayIndex < this.streamProfiles.size() ? this.streamProfiles.get(this.displayIndex) : null;
    }

    /**
     * Logs dataRepository out in every case, but closes all activities and opens login only while
     * the view is attached.
     */
    private void handleLoginRequired() {
        this.dataRepository.onLogout();
        if (this.isViewAttached()) {
            ActivityStack.finishAllActivities(false);
            QtSLoginActivity.getBuilder().start(this.getContext());
        }

    }

    /**
     * Result codes are checked before the payload: -20, -12, -11 or -2 and -1 each show a message
     * and stop, and -1 also logs the user out. Any other code counts as success but still needs a
     * non-null roomInfo.
     */
    public void loadRoomInfo() {
        this.roomInteractor.execute(null, new StreamStartPresenter.View2() {
            @Override
            public void onStreamReady(int code, LivingRoomInfo roomInfo) {
                switch (code) {
                    case -20:
                        MessageUtils.showToastIfNotEmpty(MainFragmentPresenter.this.getContext().getString(R.string.str_closure));
                        return;
                    case -12:
                        MessageUtils.showToastIfNotEmpty(MainFragmentPresenter.this.getContext().getString(R.string.str_disable_send_msg));
                        return;
                    case -11:
                    case -2:
                        MessageUtils.showToastIfNotEmpty(MainFragmentPresenter.this.getContext().getString(R.string.str_no_room));
                        return;
                    case -1:
                        MessageUtils.showToastIfNotEmpty(MainFragmentPresenter.this.getContext().getString(R.string.str_login));
                        MainFragmentPresenter.this.handleLoginRequired();
                        return;
                    default:
                        if (roomInfo == null) {
                            MessageUtils.showToastIfNotEmpty(MainFragmentPresenter.this.getContext().getString(R.string.str_get_roominfo_error));
                        } else {
                            MainFragmentPresenter.this.roomInfo = roomInfo;
                            // Profiles are fetched per room id, so this runs only after roomInfo
                            // has been stored.
                            MainFragmentPresenter.this.loadStreamConfig(MainFragmentPresenter.this.roomInfo.getRoomId());
                            if (MainFragmentPresenter.this.isViewAttached()) {
                                MainFragmentPresenter.this.getView().showRoomInfo(MainFragmentPresenter.this.roomInfo);
                            }

                            Logger2.error("get room info ----------- " + MainFragmentPresenter.this.roomInfo.toString());
                        }
                }
            }

            @Override
            public void onError() {
                MessageUtils.showToastIfNotEmpty(MainFragmentPresenter.this.getContext().getString(R.string.str_get_roominfo_error));
            }
        });
    }

    /**
     * Only display types, directions, lines and line options are kept; the live-type and device
     * callbacks do nothing.
     */
    private void loadTypeLists() {
        this.typeInteractor.execute(null, new PushSettingsPresenter.View2() {
            @Override
            public void showLiveTypes(boolean forceLoad, List<LiveTypeInfo> types) {
            }

            @Override
            public void showDisplayTypes(List<DisplayTypeInfo> types) {
                // A null list leaves the previous contents in place rather than clearing them.
                if (types != null) {
                    MainFragmentPresenter.this.displayTypes.clear();
                    MainFragmentPresenter.this.displayTypes.addAll(types);
                }

            }

            @Override
            public void showDevices(List<LiveDevice> devices) {
            }

            @Override
            public void showDirections(List<PushDirectionInfo> directions) {
                if (directions != null) {
                    MainFragmentPresenter.this.pushDirections.clear();
                    MainFragmentPresenter.this.pushDirections.addAll(directions);
                    // New directions immediately restore the saved direction; new lines are only
                    // stored, and refreshLiveLine has to be called separately.
                    MainFragmentPresenter.this.refreshPushDirection();
                }

            }

            @Override
            public void showLines(List<PushLineInfo> lines) {
                if (lines != null) {
                    MainFragmentPresenter.this.pushLines.clear();
                    MainFragmentPresenter.this.pushLines.addAll(lines);
                }

            }

            @Override
            public void showLineOptions(List<PushLineInfo> types) {
                if (types != null) {
                    MainFragmentPresenter.this.pushLineItems.clear();
                    MainFragmentPresenter.this.pushLineItems.addAll(types);
                    if (MainFragmentPresenter.this.isViewAttached()) {
                        MainFragmentPresenter.this.getView().showPushLines(7, MainFragmentPresenter.this.pushLineItems);
                    }
                }

            }
        });
    }

    public void loadStreamConfig(int roomId) {
        // The download is skipped once more than one profile is loaded, so an empty or
        // single-entry list triggers a new request.
        if (this.streamProfiles.size() <= 1) {
            // The loader is created once and reused, and each call replaces its callback.
            if (this.animLoader == null) {
                this.animLoader = AnimLoaderFactory.createFadeAnim();
            }

            // For room 1234 this requests the file named after "PushConfig1234" and caches it in
            // the profile folder under the animation cache path.
            String cnfName = "PushConfig" + roomId;
            final AnimEntity entity = new AnimEntity(cnfName, "http://static.example/app_tmp/Android" + cnfName + ".txt", "", 1, AnimLoaderFactory.getCachePath(this.getContext()) + "/profile", true);
            entity.setCompressType("txt");
            this.animLoader.setCallback(new AnimCallback<String>() {
                @Override
                public void onResult(AnimResult<String> result) {
                    // A null result or null string leaves existing profiles alone; an empty string
                    // clears them and adds nothing.
                    if (result != null && result.getResult() != null) {
                        MainFragmentPresenter.this.streamProfiles.clear();
                        if (!TextUtils.isEmpty(result.getResult())) {
                            Gson gson = new Gson();
                            JsonElement o = (new JsonParser()).parse(result.getResult());
                            // The text must be a JSON array; each element becomes one
                            // TxcStreamProfile, kept in array order.
                            JsonArray arr = o.getAsJsonArray();
                            Iterator<JsonElement> iterator = arr.iterator();

                            while (iterator.hasNext()) {
                                JsonElement it = iterator.next();
                                TxcStreamProfile profile = gson.fromJson(it, TxcStreamProfile.class);
                                MainFragmentPresenter.this.streamProfiles.add(profile);
                            }
                        }

                    }
                }

                @Override
                public void onError(int errorCode, Throwable throwable) {
                    // 按房间加载失败时改用默认配置
                    if (!"PushConfig".equals(entity.getZipIcon())) {
                        // The name is switched to "PushConfig" before retrying, so if the shared
                        // file also fails the guard above stops further retries.
                        entity.setZipIcon("PushConfig");
                        entity.setZipUrl("http://static.example/app_tmp/AndroidPushConfig.txt");
                        MainFragmentPresenter.this.animLoader.loadAnim(entity);
                    }

                }
            });
            this.animLoader.loadAnim(entity);
        }

    }

    /**
     * Chooses, in order: the list entry whose game id equals the saved game's id, then the saved
     * game itself, then the first list entry. With no saved game and an empty list nothing
     * happens.
     */
    public void selectDefaultGame(List<AllGameTypeBean> gameList) {
        AllGameTypeBean lastGame = (AllGameTypeBean) PreferenceStore.getObject(this.getContext(), "上一次选择的游戏", AllGameTypeBean.class);
        AllGameTypeBean hostGame = null;
        if (lastGame != null) {
            Iterator<AllGameTypeBean> iterator = gameList.iterator();

            while (iterator.hasNext()) {
                AllGameTypeBean game = iterator.next();
                // Null entries in the list are skipped.
                if (game != null && game.getGameId().equals(lastGame.getId())) {
                    hostGame = game;
                    break;
                }
            }

            if (hostGame == null) {
                hostGame = lastGame;
            }
        } else if (gameList.size() > 0) {
            hostGame = gameList.get(0);
        }

        if (hostGame == null) {
            return;
        }

        LogUtil.d("ZKX 开播id:  " + hostGame.getGameName());
        // Set before refreshDisplayType runs, because that method reads it through isSuipaiType
        // and isLupingType.
        this.broadcastType = hostGame.getBroadcastType();
        if (this.isViewAttached()) {
            this.refreshDisplayType();
            this.getView().onDismiss(hostGame, 0);
        }

    }

    /**
     * The saved index comes from a key chosen by broadcast type, defaulting to 1; any other type
     * uses 0. Example: a stored 3 with two display types resets to 0, and displayIndex becomes 0.
     */
    public void refreshDisplayType() {
        int lastIndex = 0;
        if (this.isSuipaiType()) {
            lastIndex = PreferenceStore.getInt(this.getContext(), "suipai_display_info", 1);
        } else if (this.isLupingType()) {
            lastIndex = PreferenceStore.getInt(this.getContext(), "luping_display_info", 1);
        }

        if (this.displayTypes.isEmpty()) {
            return;
        }

        if (lastIndex > this.displayTypes.size() - 1) {
            lastIndex = 0;
        }

        this.displayIndex = lastIndex;
        DisplayTypeInfo displayType = this.displayTypes.get(lastIndex);
        if (this.isViewAttached()) {
            this.getView().onDismiss(displayType, lastIndex);
        }

    }

    /**
     * Reads the saved line index, default 0; a stored 2 with two lines resets to 0 before pushLine
     * is chosen.
     */
    public void refreshLiveLine() {
        if (this.pushLines != null && !this.pushLines.isEmpty()) {
            int lastIndex = PreferenceStore.getInt(this.getContext(), "live_line_type", 0);
            if (lastIndex > this.pushLines.size() - 1) {
                lastIndex = 0;
            }

            this.pushLine = this.pushLines.get(lastIndex);
            if (this.isViewAttached()) {
                this.getView().showLiveLine(this.pushLine, lastIndex);
            }

        }
    }

    /**
     * The saved index is read before the empty check; the full list goes to the view as type 5
     * before the chosen direction.
     */
    public void refreshPushDirection() {
        int lastIndex = PreferenceStore.getInt(this.getContext(), "push_direction", PushDirectionInfo.LANDSPACE);
        if (this.pushDirections.isEmpty()) {
            return;
        }

        if (lastIndex > this.pushDirections.size() - 1) {
            lastIndex = 0;
        }

        this.pushDirection = (PushDirectionInfo) this.pushDirections.get(lastIndex);
        if (this.isViewAttached()) {
            this.getView().showPushLines(5, this.pushDirections);
            this.getView().showPushDirection(this.pushDirection, lastIndex);
        }
    }

    /**
     * When location is off, the stored location is cleared and tracking is not started. Either way
     * the view gets a placeholder text through updateLocation, and because that text is one of the
     * two placeholder strings the address is cleared there too.
     */
    private void initLocation() {
        boolean isopen = PreferenceStore.getBoolean(this.getContext(), "isLocationOpen", true);
        if (!isopen) {
            this.address = "";
            this.latitude = 0.0D;
            this.longitude = 0.0D;
        } else {
            LocationHelper.startLocation(this.getContext(), this.locationCallback);
        }

        String startLoc = isopen ? this.getContext().getResources().getString(R.string.start_location) : this.getContext().getResources().getString(R.string.no_location);
        if (this.isViewAttached()) {
            this.updateLocation(null, 0.0D, 0.0D, startLoc);
        }

    }

    /**
     * Picks one live_title entry uniformly at random, stores it in liveTitle and returns it;
     * nextInt needs a positive bound, so the array must hold at least one title.
     */
    public String pickRandomTitle() {
        String[] arr = this.getContext().getResources().getStringArray(R.array.live_title);
        if (arr != null) {
            int random1 = (new Random()).nextInt(arr.length);
            this.liveTitle = arr[random1];
        } else {
            this.liveTitle = "";
        }

        return this.liveTitle;
    }

    /**
     * Must receive the same callback instance passed to startLocation, which is why the listener
     * is kept in a field.
     */
    public void stopLocation() {
        LocationHelper.stopLocation(this.getContext(), this.locationCallback);
    }

    /**
     * Needs roomInfo with a non-empty domain. The builder callback ignores its configured flag and
     * always goes on to notifyStartLive.
     */
    public void prepareStream() {
        StreamStarter streamStarter = new StreamStarter();
        String saveDir = StorageUtils.getExternalFilePath(this.getContext(), "");
        if (this.roomInfo != null && !TextUtils.isEmpty(this.roomInfo.getDomain())) {
            streamStarter.prepareStream(this.getContext(), PresetConfig.defaultStreamerType, this.roomInfo.getDomain(), saveDir, new SourceProvider.BuilderCallback() {
                @Override
                public void onConfigured(boolean configured, StreamSource.Builder builder) {
                    MainFragmentPresenter.this.notifyStartLive();
                }
            });
        } else {
            MessageUtils.showToastIfNotEmpty("获取房间信息失败，无法开播");
        }
    }

    /**
     * Packs the last known location and device info into a StartLiveEntity that the view uses to
     * start the broadcast.
     */
    private void notifyStartLive() {
        StartLiveEntity liveEntity = new StartLiveEntity();
        liveEntity.longitude = this.longitude;
        liveEntity.latitude = this.latitude;
        liveEntity.address = this.address;
        liveEntity.phoneInfo = Utils.getDeviceInfo();
        if (this.isViewAttached()) {
            this.getView().showStartLive(liveEntity);
        }

    }

    public void updateCountdown(final boolean enabled) {
        // Whole seconds since lastStartTime; integer division drops the fraction.
        final int cdTime = (int) ((System.currentTimeMillis() - this.lastStartTime) / 1000L);
        // Any running countdown is stopped first, so at most one timer updates the button.
        if (this.cooldownSubscription != null && !this.cooldownSubscription.isUnsubscribed()) {
            this.cooldownSubscription.unsubscribe();
        }

        // 状态变化且距上次记录不足30秒时，按钮倒计时结束后才可点击
        if (this.cooldownActive != enabled && cdTime < 30) {
            // Example: last change 12 seconds ago gives cdTime 12 and waitTime 18, so the button
            // first reads 18 and is disabled.
            final int waitTime = 30 - cdTime;
            MessageUtils.showCenteredToast(this.getContext(), "等待手机冷却中，请稍后", Toast.LENGTH_SHORT);
            this.getView().setLiveButton(false, R.color.dark_btn, "开启直播（" + waitTime + "）");
            // interval emits 0, 1, 2 and so on, one per second; take(waitTime) stops after
            // waitTime ticks, and ticks are handled on the main thread because they touch the
            // view.
            this.cooldownSubscription = Observable.interval(1000L, TimeUnit.MILLISECONDS).take(waitTime).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
                String msg;

                @Override
                public void onNext(Long aLong) {
                    this.showTick(aLong);
                }

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    Logger2.error("show cd ------- : " + e.toString());
                }

                private void showTick(Long aLong) {
                    // With waitTime 18, tick values 0 to 17 give 17 down to 0; the last tick, at
                    // 0, re-enables the button.
                    int leftTime = (int) (waitTime - aLong) - 1;
                    if (leftTime == 0) {
                        this.msg = "开启直播";
                        MainFragmentPresenter.this.getView().setLiveButton(true, R.drawable.selector_navi, this.msg);
                    } else {
                        this.msg = "开启直播（" + leftTime + "）";
                        MainFragmentPresenter.this.getView().setLiveButton(false, R.color.dark_btn, this.msg);
                    }

                }
            });
        } else {
            // Reached when the state is unchanged or at least 30 seconds have passed, so the
            // button is enabled at once.
            this.getView().setLiveButton(true, R.drawable.selector_navi, "开启直播");
        }

    }

    /**
     * Returns coverBound as it stands when request returns; the callback sets it and reports the
     * result through setBindStatus.
     */
    public boolean checkCoverStatus(final boolean isUnionConfigChanged) {
        this.coverInteractor.request(new CoverUseCase.CoverParams(userSession.getCurrentUser().uid), new CoverUseCase.CoverCallback() {
            @Override
            public void onSuccess(CoverStatus result) {
                // A null user or detached view leaves coverBound unchanged and tells the view
                // nothing.
                if (result.getUser() != null && MainFragmentPresenter.this.isViewAttached()) {
                    // The pc and mobile pair is checked first, then the pc_in_use and
                    // mobile_in_use pair; if neither pair has both values, coverBound is false.
                    if (!TextUtils.isEmpty(result.getUser().getPc()) && !TextUtils.isEmpty(result.getUser().getMobile())) {
                        // Bound only when both pass values are neither 9005 nor 0.
                        if (result.getUser().hasPcPass() != 9005 && result.getUser().hasMobilePass() != 9005) {
                            if (result.getUser().hasPcPass() != 0 && result.getUser().hasMobilePass() != 0) {
                                MainFragmentPresenter.this.coverBound = true;
                            } else {
                                MainFragmentPresenter.this.coverBound = false;
                            }
                        } else {
                            MainFragmentPresenter.this.coverBound = false;
                        }

                        Logger2.info("ZKX 444 onCheckCoverResult");
                        MainFragmentPresenter.this.getView().setBindStatus(isUnionConfigChanged, MainFragmentPresenter.this.coverBound);
                    } else if (!TextUtils.isEmpty(result.getUser().getPc_in_use()) && !TextUtils.isEmpty(result.getUser().getMobile_in_use())) {
                        if (result.getUser().hasPcPass() != 9005 && result.getUser().hasMobilePass() != 9005) {
                            if (result.getUser().hasPcPass() != 0 && result.getUser().hasMobilePass() != 0) {
                                MainFragmentPresenter.this.coverBound = true;
                            } else {
                                MainFragmentPresenter.this.coverBound = false;
                            }
                        } else {
                            MainFragmentPresenter.this.coverBound = false;
                        }

                        Logger2.info("ZKX 111 onCheckCoverResult");
                        MainFragmentPresenter.this.getView().setBindStatus(isUnionConfigChanged, MainFragmentPresenter.this.coverBound);
                    } else {
                        MainFragmentPresenter.this.coverBound = false;
                        Logger2.info("ZKX 222 onCheckCoverResult");
                        MainFragmentPresenter.this.getView().setBindStatus(isUnionConfigChanged, MainFragmentPresenter.this.coverBound);
                    }

                }
            }

            @Override
            public void onError(String error) {
                if (MainFragmentPresenter.this.isViewAttached()) {
                    Logger2.info("ZKX 333 onCheckCoverResult");
                    MainFragmentPresenter.this.getView().showCoverError();
                }

            }
        });
        return this.coverBound;
    }

    /**
     * A non-empty address name stores the address and coordinates and shows them as used.
     * Otherwise coordinates are zeroed, an empty showText becomes start_location, and the address
     * is cleared only when the text is one of the two placeholder strings. The view is used
     * without an attachment check, so callers check first.
     */
    public void updateLocation(String addressName, double latitude, double longitude, String showText) {
        if (!TextUtils.isEmpty(addressName)) {
            this.address = addressName;
            this.latitude = latitude;
            this.longitude = longitude;
            this.getView().showLocation(this.address, true);
        } else {
            if (TextUtils.isEmpty(showText)) {
                showText = this.getContext().getString(R.string.start_location);
            }

            if (this.getContext().getString(R.string.start_location).equals(showText) || this.getContext().getString(R.string.no_location).equals(showText)) {
                this.address = "";
            }

            this.latitude = 0.0D;
            this.longitude = 0.0D;
            this.getView().showLocation(showText, false);
        }

    }

    /**
     * Asks whether hardware encoding is whitelisted for StreamerType.SELF and stores 1 or 0 under
     * "can_use_hard", or -1 if the check errors. The error is then replaced with true, and the
     * second flatMap maps every value to true, so the subscriber only ever receives true. All of
     * it runs on the io scheduler and is registered through addSubscription.
     */
    public void checkHardwareEncode() {
        final StreamStarter streamStarter = new StreamStarter();
        this.addSubscription(Observable.just(StreamerType.SELF).flatMap(new Func1<StreamerType, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(StreamerType streamerType) {
                return streamStarter.isHardWhiteListed(MainFragmentPresenter.this.getContext(), streamerType).doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isHard) {
                        AppStorage.dataStore(MainFragmentPresenter.this.getContext()).setValue("can_use_hard", Integer.valueOf(isHard.booleanValue() ? 1 : 0));
                    }
                }).onErrorResumeNext(new Func1<Throwable, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Throwable e) {
                        AppStorage.dataStore(MainFragmentPresenter.this.getContext()).setValue("can_use_hard", Integer.valueOf(-1));
                        return Observable.just(Boolean.valueOf(true));
                    }
                });
            }
        }).flatMap(new Func1<Boolean, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(Boolean aBoolean) {
                return Observable.just(Boolean.valueOf(true));
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new WeakSubscriber<Boolean>() {
            @Override
            public void handleError(Throwable throwable) {
                super.handleError(throwable);
            }

            @Override
            public void handleNext(Boolean aBoolean) {
                super.handleNext(aBoolean);
            }
        }));
    }

    @Override
    public void cleanup() {
        // The base cleanup runs first, then this presenter's own subscriptions and the
        // certification presenter are released.
        super.cleanup();
        if (this.eventSubscription != null && !this.eventSubscription.isUnsubscribed()) {
            this.eventSubscription.unsubscribe();
        }

        if (this.cooldownSubscription != null && !this.cooldownSubscription.isUnsubscribed()) {
            this.cooldownSubscription.unsubscribe();
        }

        if (this.certifyPresenter != null) {
            this.certifyPresenter.destroy();
        }

    }

    /**
     * The refresh flag is passed through to the use case params; a null list, null data or
     * detached view drops the result.
     */
    public void loadGameTypes(boolean refresh) {
        this.gameTypeInteractor.request(new AllGameTypeUseCase.GameTypeParams(refresh), new AllGameTypeUseCase.GameTypeCallback() {
            @Override
            public void onResult(boolean isFromColdStart, AllGameTypeList gameTypeList) {
                if (gameTypeList != null && gameTypeList.getData() != null && MainFragmentPresenter.this.isViewAttached()) {
                    ((MainFragmentView) MainFragmentPresenter.this.getView()).showGameTypes(isFromColdStart, gameTypeList.getData());
                }

            }
        });
    }

    /**
     * Reads HostShopEntity's static state, not the result held by certifyPresenter.
     */
    public boolean isShopBound() {
        return HostShopEntity.isBind();
    }

    public void checkShopCertify() {
        // Called with null params; a loaded shop shows both flags true, and a null shop shows both
        // false.
        this.certifyPresenter.loadShopAuth((RequestParams) null, new ShopAuthPresenter.ShopAuthCallback() {
            @Override
            public void onShopLoaded(HostShopEntity hostShop) {
                if (MainFragmentPresenter.this.isViewAttached() && MainFragmentPresenter.this.getView() != null) {
                    if (hostShop != null) {
                        MainFragmentPresenter.this.getView().showShopCertify(true, true);
                    } else {
                        MainFragmentPresenter.this.getView().showShopCertify(false, false);
                    }
                }

            }
        });
    }

    /**
     * Does nothing until roomInfo is loaded; the use case is created once and reused, and a failed
     * request shows a count of 0.
     */
    public void loadPublishCount() {
        if (this.roomInfo != null) {
            if (this.publishLoader == null) {
                this.publishLoader = new PublishInfoUseCase();
            }

            String roomId = String.valueOf(this.roomInfo.getRoomId());
            this.publishLoader.loadPublishInfo(new PublishInfoUseCase.PublishParams(roomId), new PublishInfoUseCase.PublishInfoCallback() {
                @Override
                public void onSuccess(PublishInfo publishInfo) {
                    if (MainFragmentPresenter.this.isViewAttached() && MainFragmentPresenter.this.getView() != null && publishInfo != null) {
                        MainFragmentPresenter.this.getView().showPublishCount(publishInfo.publishCount);
                    }

                }

                @Override
                public void onError() {
                    if (MainFragmentPresenter.this.isViewAttached() && MainFragmentPresenter.this.getView() != null) {
                        MainFragmentPresenter.this.getView().showPublishCount(0);
                    }

                }
            });
        }
    }

    /**
     * broadcastType is a string code set by selectDefaultGame or setBroadcastType; "1" here and
     * "2" below select the display-index preference key.
     */
    public boolean isSuipaiType() {
        return "1".equals(this.broadcastType);
    }

    public boolean isLupingType() {
        return "2".equals(this.broadcastType);
    }

    public void setBroadcastType(String broadcastType) {
        this.broadcastType = broadcastType;
    }

    /**
     * Passes location results to updateLocation only while the view is attached.
     */
    private class LocationCallback extends LocationHelper.BaseLocationListener {
        public LocationCallback(Context context) {
            super(context);
        }

        @Override
        public void onLocationSuccess(String addressName, double latitude, double longitude) {
            if (MainFragmentPresenter.this.isViewAttached()) {
                MainFragmentPresenter.this.updateLocation(addressName, latitude, longitude, null);
            }

        }

        @Override
        public void onLocationFailed() {
            if (MainFragmentPresenter.this.isViewAttached()) {
                // The failure text goes in with zero coordinates, so unless it matches a
                // placeholder string the previously stored address is kept.
                String startLoc = MainFragmentPresenter.this.getContext().getString(R.string.Live_location);
                MainFragmentPresenter.this.updateLocation(null, 0.0D, 0.0D, startLoc);
            }

        }
    }
}
