/*
 * Hosts a React Native page inside this fragment and drives the start-live flow for both camera
 * and screen-capture (LuPing) streaming. initData asks ActionRouter for a ReactNativeFragment and
 * adds it into fl_content. The PushView callbacks fill gameType, direction, playerType,
 * displayType and roomInfo. A StartLiveEvent from the event bus then runs the prerequisite checks
 * and startPush, which read those fields without null checks, so the fields must be set before a
 * push starts. The flow goes startPush, then the optional cover check, then showShareDialog and
 * startPushStream, and ends in showStartLive. That last step either fills CaptureState and opens
 * QtCapturePushActivity, or opens QtSuiPaiPushActivity with a StreamBuilder.
 */
package com.selterel.tga.clean.main.react;

import android.app.ProgressDialog;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.calvavel.sdk.react.ReactNativeFragment;

import com.google.gson.Gson;
import com.selterel.basedata.storage.AppStorage;
import com.selterel.basedata.storage.PreferenceStore;
import com.selterel.basedomain.config.AppConstants;
import com.selterel.basedomain.entity.LivingRoomInfo;
import com.selterel.basedomain.entity.clean.AllGameTypeBean;
import com.selterel.basedomain.entity.clean.DisplayTypeInfo;
import com.selterel.basedomain.entity.clean.PushDirectionInfo;
import com.selterel.basedomain.entity.clean.StartLiveEntity;
import com.selterel.basedomain.task.UserSession;
import com.selterel.sputils.util.NumberConverter;
import com.selterel.streamproxy.FactoryHolder;
import com.selterel.streamproxy.config.PresetConfig;
import com.selterel.streamproxy.config.StreamerType;
import com.selterel.streamproxy.data.TxcStreamProfile;
import com.selterel.streamproxy.util.AppUtils;
import com.selterel.streamproxy.util.RomChecker;
import com.selterel.streamproxy.util.LayoutParamsFactory;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.fragment.DaggerFragment;
import com.selterel.tga.clean.capture.CaptureState;
import com.selterel.tga.clean.capture.QtCapturePushActivity;
import com.selterel.tga.clean.capture.window.FloatWindowManager;
import com.selterel.tga.clean.di.FragmentInjectorComponent;
import com.selterel.tga.clean.event.StartLiveEvent;
import com.selterel.tga.clean.liveshop.HostShopEntity;
import com.selterel.tga.clean.main.LiveStartShareDiaFragment;
import com.selterel.tga.clean.md.ReactNavigator;
import com.selterel.tga.clean.navigation.Navigator;
import com.selterel.tga.clean.push.QtSuiPaiPushActivity;
import com.selterel.tga.clean.push.stream.StreamBuilder;
import com.selterel.tga.core.ActionRouter;
import com.selterel.tga.core.router.ActionResponse;
import com.selterel.tga.core.router.RouterRequest;
import com.selterel.tga.db.LocationInfo;
import com.selterel.tga.model.LocationEntry;
import com.selterel.sputils.rx.RxNetUtil;
import com.selterel.tga.utils.ToastUtil;
import com.selterel.tga.utils.Utils;
import com.selterel.utils.span.ContextUtils;
import com.selterel.utils.span.LogUtil;
import com.calvavel.screencapture.capture.CaptureFactory;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements LifecycleOwner with its own LifecycleRegistry, and implements PushView so the
 * injected PushPresenter can report results back into the fields below.
 */
public class ReactMainFragment extends DaggerFragment<FragmentInjectorComponent> implements LifecycleOwner, PushView {
    public static final String TAG = ReactMainFragment.class.getSimpleName();

    @Inject
    PushPresenter presenter;
    @Inject
    PreferenceStore storage;


    @Override
    public Lifecycle getLifecycle() {
        return getLifecycleRegistry();
    }

    @Override
    public void initComponent() {
        // Fills presenter, storage, tipDialogHelper and preferences. The event handlers and
        // onResume check presenter for null, so they do nothing useful until this has run.
        buildComponent().inject(this);
    }

    ///////////////////////////////////////////////////////////////////////////
    // init
    ///////////////////////////////////////////////////////////////////////////


    public ReactMainFragment() {
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_react_main;
    }

    @Override
    protected void initData() {

        attachReactFragment();
    }

    /**
     * If the router returns no fragment, nothing is added and reactFragment stays null.
     * commitAllowingStateLoss lets the add go through even after the host state is saved, at the
     * price that the add may not be restored with that state.
     */
    private void attachReactFragment() {
        reactFragment = requestReactFragment();
        if (reactFragment != null) {
            android.support.v4.app.FragmentManager manager = getChildFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.fl_content, reactFragment);
            transaction.commitAllowingStateLoss();
        }

    }

    /**
     * Valid only after attachReactFragment found a fragment; before that, reactFragment is null
     * and reading UUID throws.
     */
    public String getUuid() {
        return reactFragment.UUID;
    }

    private ReactNativeFragment requestReactFragment() {

        RouterRequest request = new RouterRequest.RouterRequestBuilder()
                .setProvider("reactprovider")
                .setAction("requireRNFragmentAction")
                .putExtra("pageNo", 1)
                .build();

        ActionResponse response = ActionRouter.getInstance()
                .execute(getContext(), request);

        // The result is taken from the response's payload; a null payload skips straight to
        // returning null.
        ActionResponse.ResultPayload msg = response.awaitPayload();

        if (msg != null) {
            // The fragment is read from the key get_result. Any other type, and null, falls
            // through to the final return null.
            Object obj = msg.getData().get("get_result");
            LogUtil.d("获取到了fragment..." + obj);
            if (obj instanceof ReactNativeFragment) {
                return (ReactNativeFragment) obj;
            }
        }

        return null;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 页面及数据变量
    ///////////////////////////////////////////////////////////////////////////


    private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    public LifecycleRegistry getLifecycleRegistry() {
        return lifecycleRegistry;
    }


    /**
     * The next fields are filled by the PushView callbacks and by the event handlers, and read by
     * the push flow further down.
     */
    private AllGameTypeBean gameType;
    private PushDirectionInfo direction;
    private String title;
    /**
     * Starts as the line value given to showLiveLine. startPushStream overwrites it with 103 on
     * the LuPing path, and showStartLive branches on it.
     */
    private int playerType;
    private LivingRoomInfo roomInfo;
    private DisplayTypeInfo displayType = null;
    private LiveStartShareDiaFragment shareDialog;
    private ProgressDialog loadingDialog;
    /**
     * Set when the share dialog reports false; the next onResume then calls startPushStream.
     */
    private boolean pendingPush;
    /**
     * Optional; it is copied into the start entity only when it is non-null.
     */
    private LocationInfo location;
    private ReactNativeFragment reactFragment;
    private Gson gson = new Gson();

//////////////////////////////////////////////////////////////////////////////// 交互操作


    @Inject
    Navigator tipDialogHelper;
    @Inject
    AppStorage preferences;

    ///////////////////////////////////////////////////////////////////////////
    // 数据交互
    ///////////////////////////////////////////////////////////////////////////

    //开播数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StartLiveEvent event) {
        // Stops at the first failed check, which has already shown its own toast.
        if (!checkPushPrerequisites()) return;
        if (presenter == null) return;
        title = event.getTitle();
        // the game type and direction the page stored for this live
        presenter.restoreCachedConfig();
        presenter.checkHardwareEncoding();
        // startPush dereferences gameType, so showGameType must already have delivered it.
        startPush();
    }

    //开播的地址数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateLocationTxt(LocationEntry info) {
        // A location is kept only while the presenter has its view attached. A null entry or a
        // null location leaves the previous value in place.
        if (presenter != null && presenter.isViewAttached() && info != null && info.getLocation() != null) {
            this.location = info.getLocation();
        }
    }

//////////////////////////////////////////////////////////////////////////////// 以下为开播的流程，根据当前的状态一步步走

    /**
     * 开始推流
     */
    private void startPush() {
        // Runs first so that the static HostShopEntity.isEBuyType is current for either path. If
        // gameType matches neither path, nothing further happens.
        checkShopBind();
        if (gameType.isPushedByCamera()) {//1.如果是摄像头直推
            // Camera path: the loading dialog stays up until showCoverStatus or showError
            // dismisses it, and only showCoverStatus can go on to the share dialog.
            presenter.applyLiveLine();
            presenter.applyGameType(gameType);
            loadingDialog = new ProgressDialog(activity);
            loadingDialog.setMessage("正在检查封面");
            loadingDialog.show();
            presenter.checkCoverStatus(false);
        } else if (gameType.isPushedByLuPing()) {//2.如果是录屏推流的话，执行流程
            // LuPing path: skips the cover check and goes straight to the share dialog.
            presenter.applyGameType(gameType);
            showShareDialog();
        }
    }

    //设置电商绑定
    public boolean checkShopBind() {
        // With no game type the flag is forced to false. The static isEBuyType is overwritten on
        // every call either way.
        boolean isBind = false;
        if (gameType != null) {
            isBind = HostShopEntity.isBind();
        }
        HostShopEntity.isEBuyType = isBind;
        return isBind;
    }

    //检查网络，摄像头，权限及系统版本
    private boolean checkPushPrerequisites() {
        // The checks run in this order, and only the first failure is reported.
        if (!RxNetUtil.with(getContext()).isNetAvailable()) {
            //无网络的处理
            ToastUtil.showToast(activity, getString(R.string.str_start_no_net));
        } else if (!Utils.isCameraCanUse()) {
            ToastUtil.showToast(activity, getString(R.string.str_start_camera_error));
        } else if (!AppUtils.hasAvPermissions(getContext())) {
            ToastUtil.showToast(getString(R.string.string_no_permission));
        } else if (Build.VERSION.SDK_INT <= 17) {
            ToastUtil.showToast("4.2及以下机型暂不支持推流功能");
        } else {
            // Floating windows are removed only after every check has passed, just before
            // returning true.
            FloatWindowManager.removeAll(getActivity());
            return true;
        }
        return false;
    }

    /**
     * 保存标题后处理分享，高版本系统直接推流，否则弹出分享框
     */
    private void showShareDialog() {
        // The title is saved asynchronously under roomTitle before either branch runs.
        PreferenceStore.getDefault(getActivity().getApplication()).setValueAsync(com.selterel.tga.common.UserSession.roomTitle, title);
        // SDK 28 and above push at once; SDK 27, for example, still shows the share dialog.
        if (Build.VERSION.SDK_INT > 27) {//8.1以上的系统 不弹分享框
            startPushStream();
        } else if (shareDialog == null || !shareDialog.isAdded()) {
            shareDialog = new LiveStartShareDiaFragment();
            shareDialog.setCallback(new LiveStartShareDiaFragment.ShareCallback() {
                @Override
                public void onResult(boolean result) {
                    // On true the stream starts and then the dialog is dismissed. On false the
                    // push waits for onResume through pendingPush.
                    if (result) {
                        startPushStream();
                        shareDialog.dismissAllowingStateLoss();
                    } else {
                        pendingPush = true;
                    }
                }
            });
            shareDialog.show(getFragmentManager(), LiveStartShareDiaFragment.TAG);
        }
    }

    /**
     * 开始推流，区分录屏和直推
     */
    private void startPushStream() {
        // Cleared first so that onResume does not start the stream again.
        pendingPush = false;
        if (gameType.isPushedByLuPing()) {//录屏推流
            // The LuPing path fixes playerType to 103 and CaptureFactory.captureMode to 2;
            // showStartLive and startCapture read both later. The camera path keeps the line value
            // from showLiveLine.
            this.playerType = 103;
            CaptureFactory.captureMode = 2;
            presenter.startStream();
        } else if (gameType.isPushedByCamera()) {//直播推流
            presenter.startStream();
        }
    }

    /**
     * 通用的开播后callback方法，不管是直播还是录屏，都会走这个逻辑
     */
    @Override
    public void showStartLive(StartLiveEntity entity) {
        entity.title = title;
        // playerType is sent as its decimal string; for example, 103 becomes "103".
        entity.liveStreamType = String.valueOf(playerType);
        entity.watchDirections = direction.getDirection();
        entity.pushTypeId = NumberConverter.parseId(gameType.getGameId());
        if (location != null) {
            entity.latitude = location.getLatitude();
            entity.address = location.getAddress();
            entity.longitude = location.getLongitude();
        }
        displayType.playerType = playerType;
        StreamBuilder builder = new StreamBuilder();
        builder.setAppFilePath(ContextUtils.getAppFilePath(getActivity(), ""));
        boolean isLandSpace = direction.direction == PushDirectionInfo.LANDSPACE;
        builder.setLandSpace(isLandSpace);
        // allowed starts from the real overlay-permission check.
        boolean allowed = LayoutParamsFactory.canDrawOverlays(getContext());
        //部分机型首次进入先让他为假走弹窗
        if (RomChecker.isMiui() || RomChecker.isHuawei()) {
            try {
                if ((boolean) preferences.get("first_permission_tip", true)) {
                    allowed = false;
                    preferences.put("first_permission_tip", false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //录屏推流
        if (playerType == 100 || playerType == 103 || playerType == 102) {
            if (Build.VERSION.SDK_INT < 21) {
                ToastUtil.showToast("当前系统版本过低，录屏功能最低支持安卓系统版本为5.0");
            } else if (!allowed) {
                // Without overlay permission, capture starts only from the dialog's button
                // listener, which also sets liveSourceType 128 just before capture.
                tipDialogHelper.showGoSettingsDialog(getContext(), "您可能还未设置悬浮窗权限，会导致功能不完整，请前往手机的悬浮窗权限设置页面确认权限开启", (dialog, which) -> {
                    dialog.dismiss();
                    entity.liveSourceType = 128;
                    startCapture(entity);
                });
            } else {
                entity.liveSourceType = 128;
                startCapture(entity);
            }
            //摄像头推流
        } else if (playerType != 101) {
            if (roomInfo != null) {
                // Only 12 and 99 pick a streamer type and stream profile. Any other value keeps
                // the static PresetConfig.defaultStreamerType left by an earlier call, and the builder
                // gets no profile here.
                switch (this.playerType) {
                    case 12:
                        PresetConfig.defaultStreamerType = StreamerType.TXC;
                        TxcStreamProfile profile = presenter.getCurrentProfile();
                        if (profile != null) {
                            builder.setStreamProfile(profile);
                        } else {
                            builder.setStreamProfile(displayType.getFrameRate());
                        }
                        break;
                    case 99:
                        PresetConfig.defaultStreamerType = StreamerType.SELF;
                        builder.setStreamProfile(displayType.getFrameRate());
                        break;
                    default:
                        break;
                }
                // Runs after the switch so the factory matches PresetConfig.defaultStreamerType.
                FactoryHolder.getInstance().getFactory().setStreamerType(PresetConfig.defaultStreamerType);
                // The camera branch always marks the entity with liveSourceType 1.
                entity.liveSourceType = 1;
                // Only SELF with overlay permission missing launches from the dialog, using
                // start(getActivity()). Every other camera case launches at once with
                // startFromFragment(this).
                if (PresetConfig.defaultStreamerType == StreamerType.SELF) {
                    if (!allowed) {
                        tipDialogHelper.showGoSettingsDialog(getContext(), "您可能还未设置悬浮窗权限，会导致: \n" +
                                " \t 1. 后台推流功能不完整； \n" +
                                " \t 2. 连麦功能不完整； \n" +
                                " 请前往手机的悬浮窗权限设置页面确认权限开启", (dialog, which) -> {
                            dialog.dismiss();
                            QtSuiPaiPushActivity.getInstance()
                                    .withRoomInfo(roomInfo)
                                    .withStartLiveEntity(entity)
                                    .withBuilder(builder)
                                    .start(getActivity());

                        });

                    } else {
                        QtSuiPaiPushActivity.getInstance()
                                .withRoomInfo(roomInfo)
                                .withStartLiveEntity(entity)
                                .withBuilder(builder)
                                .startFromFragment(this);
                    }
                } else {
                    QtSuiPaiPushActivity.getInstance()
                            .withRoomInfo(roomInfo)
                            .withStartLiveEntity(entity)
                            .withBuilder(builder)
                            .startFromFragment(this);
                }

            }
        }
    }

    /**
     * Mode, entity and resolution level go into the CaptureState singleton before the launch. The
     * resolution level depends on whether direction is PORTRAIT, combined with
     * displayType.videoResolutionSelf.
     */
    private void startCapture(StartLiveEntity entity) {
        CaptureState.getInstance().setMode(CaptureFactory.captureMode);
        CaptureState.getInstance().setStartLiveEntity(entity);
        CaptureState.getInstance().setResolutionLevel(direction.direction == PushDirectionInfo.PORTRAIT, displayType.videoResolutionSelf);
        // If roomInfo or activity is missing, the state above has already been written, but no
        // activity is launched and a failure toast is shown.
        if (roomInfo != null && activity != null) {
            CaptureState.getInstance().setRoomId(roomInfo.getRoomId());
            CaptureState.getInstance().setUserId(roomInfo.getUserId());
            CaptureState.getInstance().setGrade(roomInfo.getGrade());
            QtCapturePushActivity.getInstance()
                    .withRoomInfo(roomInfo)
                    .startFrom(activity);
        } else {
            ToastUtil.showToast(getActivity(), "开播失败，请检查网络...");
        }
    }

    /**
     * 检测封面状态后处理弹出框
     */
    @Override
    public void showCoverStatus(boolean hasCover, boolean isSuccess) {
        // Continues to the share dialog only when isSuccess is true and hasCover is false. Every
        // other case, for example isSuccess false, shows the no-cover toast instead.
        if (loadingDialog != null) loadingDialog.dismiss();
        if (isSuccess && !hasCover) {
            showShareDialog();
        } else {
            ToastUtil.showToast(activity, getString(R.string.str_start_no_cover), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void showError() {
        // Ends the flow: the dialog from the camera path is dismissed and a network toast is
        // shown.
        if (loadingDialog != null) loadingDialog.dismiss();
        ToastUtil.showToast(activity, "网络异常，请检查网络");
    }

    /**
     * 获取到当前主播的房间信息后的缓存
     */
    @Override
    public void showRoomInfo(LivingRoomInfo livingRoomInfo) {
        // A null room info is ignored and the previous one is kept. The domain also goes into the
        // static AppConstants.DefaultConfig.refererPath, because the preference writes are
        // asynchronous.
        if (livingRoomInfo != null) {
            this.roomInfo = livingRoomInfo;

            PreferenceStore.getDefault(getActivity().getApplication()).setValueAsync(com.selterel.tga.common.UserSession.domain, String.valueOf(livingRoomInfo.getDomain()));
            PreferenceStore.getDefault(getActivity().getApplication()).setValueAsync(com.selterel.tga.common.UserSession.roomId, String.valueOf(livingRoomInfo.getRoomId()));
            PreferenceStore.getDefault(getActivity().getApplication()).setValueAsync(com.selterel.tga.common.UserSession.uid, String.valueOf(livingRoomInfo.getUserId()));
            PreferenceStore.getDefault(getActivity().getApplication()).setValueAsync(com.selterel.tga.common.UserSession.roomUrl, livingRoomInfo.getUpStreamUrl());
            AppConstants.DefaultConfig.refererPath = String.valueOf(livingRoomInfo.getDomain());
            PreferenceStore.getDefault(getActivity().getApplication()).setValueAsync(com.selterel.tga.common.UserSession.roomName, livingRoomInfo.getRoomName());
        }
    }

    @Override
    public void showDisplayType(DisplayTypeInfo displayTypeInfo) {
        // Read later by showStartLive and startCapture, which dereference it.
        this.displayType = displayTypeInfo;
    }

    @Override
    public void showLiveLine(int livingLine) {
        // Applies the same 12-to-TXC and 99-to-SELF mapping as showStartLive, but as soon as the
        // line arrives. Other values keep the previous static default.
        this.playerType = livingLine;
        switch (this.playerType) {
            case 12:
                PresetConfig.defaultStreamerType = StreamerType.TXC;
                break;
            case 99:
                PresetConfig.defaultStreamerType = StreamerType.SELF;
                break;
            default:
                break;
        }
        FactoryHolder.getInstance().getFactory().setStreamerType(PresetConfig.defaultStreamerType);
    }

    @Override
    public void showGameType(AllGameTypeBean typeBean) {
        this.gameType = typeBean;
    }

    @Override
    public void showPushDirection(PushDirectionInfo typeBean) {
        this.direction = typeBean;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 其他回调
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void onResume() {
        super.onResume();
        // A deferred push takes priority. Otherwise, once a game type is known, the presenter is
        // sent the same per-path calls that startPush makes.
        if (pendingPush) {
            startPushStream();
        } else if (presenter != null && gameType != null) {
            if (gameType.isPushedByCamera()) {
                presenter.applyLiveLine();
                presenter.applyGameType(gameType);
            } else if (gameType.isPushedByLuPing()) {
                presenter.applyGameType(gameType);
            }
        }
    }

    /**
     * Sticky, so the most recent UserSession is delivered when the subscriber registers. Status 0
     * syncs the user to ReactNavigator, and status 1 clears the shop cache and syncs null. Any
     * other status, or a null presenter, does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(UserSession event) {
        if (event.getStatus() == 0 && presenter != null) {//登录成功，初始化用户信息
            Log.i("DEV", "登录成功，初始化用户信息");
            ReactNavigator.syncUserInfo(event.getUser());
        }
        if (event.getStatus() == 1 && presenter != null) {
            HostShopEntity.clearCache();
            ReactNavigator.syncUserInfo(null);
        }
    }

}
