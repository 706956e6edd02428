/*
 * Presenter for a live-stream start screen. Construction starts several loads: gift data, the
 * streamer's room info, display and line types, cached game type and push direction, and a
 * hardware-encoding probe. Once room info arrives, a per-room stream-profile download starts. The
 * index chosen in applyGameType also picks the profile that getCurrentProfile returns. startStream
 * needs room info with a domain, and the view gets results only while one is attached.
 */
package com.selterel.tga.clean.main.react;

import android.os.Build;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.selterel.basedata.storage.AppStorage;
import com.selterel.basedata.storage.PreferenceStore;
import com.selterel.basedomain.biz.CoverUseCase;
import com.selterel.basedomain.biz.StreamDisplayTypesFetch;
import com.selterel.basedomain.biz.presenter.StreamStartPresenter;
import com.selterel.basedomain.entity.LivingRoomInfo;
import com.selterel.basedomain.entity.clean.AllGameTypeBean;
import com.selterel.basedomain.entity.clean.CoverStatus;
import com.selterel.basedomain.entity.clean.DisplayTypeInfo;
import com.selterel.basedomain.entity.clean.PushDirectionInfo;
import com.selterel.basedomain.entity.clean.StartLiveEntity;
import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.basedomain.task.TaskListener;
import com.selterel.livearch.base.RequestParams;
import com.selterel.livecore.animload.AnimCallback;
import com.selterel.livecore.animload.AnimLoaderFactory;
import com.selterel.livecore.animload.entity.AnimEntity;
import com.selterel.livecore.animload.entity.AnimResult;
import com.selterel.livecore.animload.loader.BaseAnimLoader;
import com.selterel.livecore.domain.entity.gift.Gifts;
import com.selterel.livecore.domain.usecase.gift.GiftsUseCase;
import com.selterel.livecore.domain.usecase.gift.PropertyItemsUseCase;
import com.selterel.livecore.domain.usecase.giftcallback.GiftTabCallback;
import com.selterel.livecore.domain.usecase.req.ToggleReq;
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
import com.selterel.tga.clean.commonlive.gift.GiftInitializer;
import com.selterel.tga.clean.di2.PresenterDependencies;
import com.selterel.tga.clean.e.MessageUtils;
import com.selterel.tga.clean.push.stream.control.StreamStarter;
import com.selterel.tga.common.UserSession;
import com.selterel.tga.data.DataProvider;
import com.selterel.utils.span.ContextUtils;
import com.selterel.tga.log.ActivityStack;
import com.selterel.tga.utils.Utils;
import com.calvavel.screencapture.capture.CaptureFactory;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PushPresenter extends BasePresenter2<PushView> {

    /**
     * Used only to parse the cached game type and push direction JSON in restoreCachedConfig.
     */
    private Gson gson = new Gson();
    /**
     * Set only by the default branch of loadRoomInfo when a non-null room arrives; startStream
     * stops while it is null or its domain is empty.
     */
    private LivingRoomInfo roomInfo;
    /**
     * Latest cover result from checkCoverStatus; it stays false until a callback with user data
     * has run.
     */
    private boolean coverPassed = false;
    /**
     * Profiles from the downloaded JSON array, in file order; loadStreamProfiles skips downloading
     * once this holds two or more.
     */
    private List<TxcStreamProfile> streamProfiles = new ArrayList<>();
    /**
     * Created on first use in loadStreamProfiles and then reused, so each call replaces its
     * callback.
     */
    private BaseAnimLoader animLoader;
    /**
     * Replaced wholesale by the display-type callback; applyGameType does nothing while it is
     * empty.
     */
    private List<DisplayTypeInfo> displayTypes = new ArrayList<>();
    private List<Integer> lineTypes = new ArrayList<>();
    /**
     * Shared by applyGameType, which writes it, and getCurrentProfile, which reads the profile at
     * that position; at the start value of 1, a profile is found only once two or more are loaded.
     */
    private int selectedIndex = 1;

    @Inject
    public PushPresenter(PresenterDependencies dependencies, CoverUseCase coverUseCase, StreamStartPresenter roomUseCase, TaskListener accountRepo, StreamDisplayTypesFetch displayTypeUseCase, PreferenceStore preferences) {
        super(dependencies, coverUseCase, roomUseCase, accountRepo, displayTypeUseCase, preferences);
        this.checkCoverUseCase = coverUseCase;
        this.roomInfoUseCase = roomUseCase;
        this.accountRepo = accountRepo;
        this.displayTypeUseCase = displayTypeUseCase;
        this.preferences = preferences;
        init();
    }

    private CoverUseCase checkCoverUseCase;
    private StreamStartPresenter roomInfoUseCase;
    private TaskListener accountRepo;
    private StreamDisplayTypesFetch displayTypeUseCase;
    private PreferenceStore preferences;

    /**
     * Called only from the constructor; results that need a view are shown only if one is attached
     * when they arrive, though roomInfo and displayTypes are still stored.
     */
    private void init() {

        initLiveConfig();
        loadRoomInfo();

        initLineTypes();
        checkHardwareEncoding();
    }

    /**
     * 预加载礼物数据
     */
    private void initLiveConfig() {

        // GiftInitializer.init runs before the uncached gift request; all three callbacks are
        // empty, so the loaded gifts, tab changes and errors are ignored here.
        GiftInitializer.init();
        GiftsUseCase usecase = new GiftsUseCase();

        ToggleReq request = new ToggleReq();
        request.setUseCache(false);
        request.setRetryUntilLoaded(true);

        usecase.getGifts(request, new GiftTabCallback() {
            @Override
            public void onGiftsLoaded(SparseArray<Gifts> giftsArray) {
            }

            @Override
            public void onTabChanged(int tabSnatch) {

            }

            @Override
            public void onError(String reason) {

            }
        });


        initLogReport();
    }

    private void initLogReport() {
        // Property items load only for a logged-in session, with a null callback, so the result is
        // not read here.
        if (UserSession.isLoggedIn()) {
            new PropertyItemsUseCase().load(new RequestParams(), null);
        }
    }

    public void loadRoomInfo() {
        // Each listed status shows a toast and drops any room passed with it; for example, status
        // 9001 leaves roomInfo unchanged. Unlisted statuses reach the default branch, which stores
        // a non-null room, loads its profiles by room id and shows it.
        roomInfoUseCase.execute(null, new StreamStartPresenter.View2() {
            @Override
            public void onStreamReady(int status, LivingRoomInfo roomInfo) {
                switch (status) {
                    case -805:
                        MessageUtils.showToastIfNotEmpty(getContext().getString(R.string.live_room_created));
                        break;
                    case 9001:
                        MessageUtils.showToastIfNotEmpty("未审核");
                        break;
                    case 9002:
                        MessageUtils.showToastIfNotEmpty("未上传审核资料");
                        break;
                    case 9003:
                        MessageUtils.showToastIfNotEmpty("实名认证中");
                        break;
                    case 9005:
                        MessageUtils.showToastIfNotEmpty("认证被拒绝");
                        break;
                    case -1:
                        MessageUtils.showToastIfNotEmpty(getContext().getString(R.string.str_login));
                        // Status -1 also logs the account out.
                        logout();
                        break;
                    case -2:
                    case -11:
                        // 没有房间
                        MessageUtils.showToastIfNotEmpty(getContext().getString(R.string.str_no_room));
                        break;
                    case -12:
                        MessageUtils.showToastIfNotEmpty(getContext().getString(R.string.str_disable_send_msg));
                        break;
                    case -20:
                        //封号
                        MessageUtils.showToastIfNotEmpty(getContext().getString(R.string.str_closure));
                        break;
                    default:
                        if (null == roomInfo) {
                            MessageUtils.showToastIfNotEmpty(getContext().getString(R.string.str_get_roominfo_error));
                            break;
                        }
                        PushPresenter.this.roomInfo = roomInfo;
                        // Profiles load before the view check, so they download even with no view
                        // attached.
                        loadStreamProfiles(PushPresenter.this.roomInfo.getRoomId());
                        if (isViewAttached()) {
                            getView().showRoomInfo(PushPresenter.this.roomInfo);
                        }
                        Logger2.error("get room info ----------- " + PushPresenter.this.roomInfo.toString());
                        break;
                }
            }

            @Override
            public void onError() {
                MessageUtils.showToastIfNotEmpty(getContext().getString(R.string.str_get_roominfo_error));
            }
        });
    }

    private void initLineTypes() {
        // The display-type list arrives through the callback. lineTypes always starts with 99 and
        // gets 12 unless the cached "pushLine2Black" string parses as true. Boolean.valueOf
        // accepts "true" in any letter case, and a missing key uses the "false" default. The
        // result is [99, 12] or [99].
        displayTypeUseCase.execute(null, new StreamDisplayTypesFetch.DisplayTypesCallback() {
            @Override
            public void onDisplayTypes(List<DisplayTypeInfo> displaytypes) {
                displayTypes = displaytypes;
            }
        });

        lineTypes.add(99);
        String s = DataProvider.getInstance().getCacheStore().getString("pushLine2Black", "false");
        boolean line2 = Boolean.valueOf(s);
        if (!line2) {
            lineTypes.add(12);
            Logger2.debug("BRAND=" + Build.BRAND + "|" + Build.MODEL);
        }

        restoreCachedConfig();
    }

    public void restoreCachedConfig() {
        // An empty or missing string skips that item; with no attached view nothing is parsed or
        // shown.
        String gameTypeStr = preferences.getDecodedString("sp_game_type");
        String pushDirStr = preferences.getDecodedString("sp_push_dir");
        if (isViewAttached()) {
            if (!TextUtils.isEmpty(gameTypeStr)) {
                getView().showGameType(gson.fromJson(gameTypeStr, AllGameTypeBean.class));
            }
            if (!TextUtils.isEmpty(pushDirStr)) {
                getView().showPushDirection(gson.fromJson(pushDirStr, PushDirectionInfo.class));
            }
        }
    }

    public boolean checkCoverStatus(final boolean b) {
        // Returns coverPassed as it is when execute returns, and the callback overwrites it
        // whenever it runs, so the return value reflects this check only if the callback already
        // ran. The flag b is passed unchanged to showCoverStatus.
        checkCoverUseCase.execute(new CoverUseCase.CoverParams(userManager.getUserInfo().uid), new CoverUseCase.CoverCallback() {
            @Override
            public void onSuccess(CoverStatus coverStatus) {
                // With no user data or no attached view the callback does nothing and coverPassed
                // keeps its value.
                if (coverStatus.getUser() != null && isViewAttached()) {
                    // 手机和pc都有审核资料
                    if (!TextUtils.isEmpty(coverStatus.getUser().getPc()) && !TextUtils.isEmpty(coverStatus.getUser().getMobile())) {
                        // A 9005 from either check forces false; otherwise both must be non-zero.
                        // For example, pc 1 with mobile 0 gives false, and pc 1 with mobile 2
                        // gives true.
                        if (coverStatus.getUser().hasPcPass() == 9005 || coverStatus.getUser().hasMobilePass() == 9005) {
                            coverPassed = false;
                        } else {
                            coverPassed = coverStatus.getUser().hasPcPass() != 0 && coverStatus.getUser().hasMobilePass() != 0;
                        }

                        Logger2.info("LHD 444 onCheckCoverResult");
                        getView().showCoverStatus(b, coverPassed);
                    }
                    else if (!TextUtils.isEmpty(coverStatus.getUser().getPc_in_use()) && !TextUtils.isEmpty(coverStatus.getUser().getMobile_in_use())) {
                        if (coverStatus.getUser().hasPcPass() == 9005 || coverStatus.getUser().hasMobilePass() == 9005) {
                            coverPassed = false;
                        } else {
                            coverPassed = coverStatus.getUser().hasPcPass() != 0 && coverStatus.getUser().hasMobilePass() != 0;
                        }

                        Logger2.info("LHD 111 onCheckCoverResult");
                        getView().showCoverStatus(b, coverPassed);
                    } else {
                        coverPassed = false;

                        Logger2.info("LHD 222 onCheckCoverResult");
                        getView().showCoverStatus(b, coverPassed);

                    }
                }
            }

            @Override
            public void onError(String message) {
                if (isViewAttached()) {

                    Logger2.info("LHD 333 onCheckCoverResult");
                    getView().showError();
                }
            }
        });

        return coverPassed;
    }

    public void startStream() {
        StreamStarter starter = new StreamStarter();
        // The path is taken before the room check.
        String path = StorageUtils.getExternalFilePath(getContext(), "");
        if (roomInfo == null || TextUtils.isEmpty(roomInfo.getDomain())) {
            MessageUtils.showToastIfNotEmpty("获取房间信息失败，无法开播");
            return;
        }

        // sendStartLiveEntity runs whatever the success flag is, and the source builder is not
        // used here.
        starter.prepareStream(getContext(), PresetConfig.defaultStreamerType, roomInfo.getDomain(), path, new SourceProvider.BuilderCallback() {

            @Override
            public void onConfigured(boolean success, StreamSource.Builder sourceBuilder) {
                sendStartLiveEntity();
            }

        });
    }

    private void sendStartLiveEntity() {
        // Only the device info is filled in; the other fields keep their defaults.
        StartLiveEntity live = new StartLiveEntity();
        live.phoneInfo = Utils.getDeviceInfo();
        if (isViewAttached()) {
            getView().showStartLive(live);
        }
    }

    /**
     * Downloads a profile text file named after the room id; room 42 gives "PushConfig42", saved
     * under the cache path's profile folder. The early return applies only with two or more
     * profiles, so with zero or one another download runs.
     */
    public void loadStreamProfiles(int roomId) {
        if (streamProfiles.size() > 1) {
            return;
        }

        if (animLoader == null) {
            animLoader = AnimLoaderFactory.createFadeAnim();
        }

        final String imgName = "PushConfig" + roomId;
        final AnimEntity animEntity = new AnimEntity(imgName,
                "http://config.example/app_tmp/Android" + imgName + ".txt",
                "", 1,
                AnimLoaderFactory.getCachePath(getContext()) + "/profile", true);
        animEntity.setCompressType("txt");

        animLoader.setCallback(new AnimCallback<String>() {

            @Override
            public void onResult(AnimResult<String> result) {
                if (result == null || result.getResult() == null) {
                    return;
                }
                // The old list is cleared even when the new text is empty, which leaves no
                // profiles. The loader hands over the downloaded file's uri path; its text is read.
                streamProfiles.clear();
                String text = ContextUtils.readFile(Uri.parse(result.getResult()).getPath());
                if (!TextUtils.isEmpty(text)) {
                    Gson gson = new Gson();
                    // The text must be a JSON array; each element becomes one profile in order, so
                    // getCurrentProfile's index counts from the first element.
                    JsonElement je = new JsonParser().parse(text);
                    JsonArray ja = je.getAsJsonArray();
                    for (JsonElement jsonElement : ja) {
                        TxcStreamProfile mPofile = gson.fromJson(jsonElement, TxcStreamProfile.class);
                        streamProfiles.add(mPofile);
                    }
                }
            }

            @Override
            public void onError(int code, Throwable ex) {
                // 加载预设配置失败，改用默认配置
                if (!"PushConfig".equals(animEntity.getZipIcon())) {
                    animEntity.setZipIcon("PushConfig");
                    animEntity.setZipUrl("http://config.example/app_tmp/AndroidPushConfig.txt");
                    animLoader.loadAnim(animEntity);
                }
            }

        });

        animLoader.loadAnim(animEntity);
    }

    public TxcStreamProfile getCurrentProfile() {
        // Null unless selectedIndex is 0 to 2 and inside the list; at index 1, one loaded profile
        // gives null and three give the second.
        if (selectedIndex > 2 || selectedIndex < 0 || streamProfiles == null || streamProfiles.size() <= selectedIndex) {
            return null;
        }
        return streamProfiles.get(selectedIndex);
    }

    public void applyGameType(AllGameTypeBean allGameTypeBean) {
        // 设置选择类型
        int selectedTypeIndex = 0;
        // The stored index for camera or LuPing pushing defaults to 1; other game types use 0. The
        // method returns unchanged while no display types exist. An index past the end becomes 0:
        // stored 1 with one display type gives 0, and with two gives 1.
        if (allGameTypeBean.isPushedByCamera()) {
            selectedTypeIndex = PreferenceStore.getInt(getContext(), "suipai_display_info", 1);
        } else if (allGameTypeBean.isPushedByLuPing()) {
            selectedTypeIndex = PreferenceStore.getInt(getContext(), "luping_display_info", 1);
        }
        if (displayTypes.isEmpty()) {
            return;
        }
        selectedTypeIndex = selectedTypeIndex <= (displayTypes.size() - 1) ? selectedTypeIndex : 0;
        selectedIndex = selectedTypeIndex;
        DisplayTypeInfo currentType = displayTypes.get(selectedTypeIndex);
        if (isViewAttached()) {
            getView().showDisplayType(currentType);
        }
    }

    public void checkHardwareEncoding() {
        final StreamStarter starter = new StreamStarter();
        // Stores "can_use_hard" in AppStorage: 1 or 0 for a whitelist answer about SELF, and -1
        // when the check errors, after which the chain goes on with true. The second flatMap maps
        // everything to true, and the subscriber only delegates to WeakSubscriber, so nothing
        // reaches the view. The work runs on the io scheduler.
        addSubscription(Observable.just(StreamerType.SELF)
                .flatMap(new Func1<StreamerType, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(StreamerType streamerType) {
                        return starter.isHardWhiteListed(getContext(), streamerType)
                                .doOnNext(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean canUseHard) {
                                        // 记录是否可以使用硬件编码
                                        AppStorage.getInstance(getContext()).put("can_use_hard", canUseHard ? 1 : 0);
                                    }
                                })
                                .onErrorResumeNext(new Func1<Throwable, Observable<Boolean>>() {
                                    @Override
                                    public Observable<Boolean> call(Throwable throwable) {
                                        AppStorage.getInstance(getContext()).put("can_use_hard", -1);
                                        return Observable.just(true);
                                    }
                                });
                    }

                }).flatMap(new Func1<Boolean, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(Boolean aBoolean) {
                return Observable.just(true);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new WeakSubscriber<Boolean>() {
                    @Override
                    public void handleError(Throwable e) {
                        super.handleError(e);
                    }

                    @Override
                    public void handleNext(Boolean aBoolean) {
                        super.handleNext(aBoolean);
                    }
                }));
    }

    public void applyLiveLine() {
        if (lineTypes == null || !isViewAttached()) {
            return;
        }
        int lineSelect = PreferenceStore.getInt(getContext(), "live_line_type", 0);
        // A stored index past the end becomes 0; for example, stored 1 with lineTypes [99] gives
        // 99.
        lineSelect = lineSelect <= (lineTypes.size() - 1) ? lineSelect : 0;
        int lineType = lineTypes.get(lineSelect);
        // captureMode changes only for 102, 100 or 103; any other type leaves it as it was.
        if (lineType == 102) {
            CaptureFactory.captureMode = 1;
        } else if (lineType == 100) {
            CaptureFactory.captureMode = 3;
        } else if (lineType == 103) {
            CaptureFactory.captureMode = 2;
        }
        getView().showLiveLine(lineType);
    }


    private void logout() {
        // The account logout always runs; closing activities and opening login happen only with
        // an attached view.
        accountRepo.onLogout();
        if (isViewAttached()) {
            ActivityStack.finishAllActivities(false);
            QtSLoginActivity.getBuilder().start(getContext());
        }

    }
}
