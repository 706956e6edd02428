/*
 * Runs a live broadcast from the device camera. Setup builds a stream source from the injected
 * stream builder and shows a five-second on-screen countdown. When the countdown ends, it asks the
 * LiveStreamManager in streamManager to open a live room and push to the returned URL. The
 * container then switches between a stream control fragment and a live-end fragment. Stream state
 * callbacks, activity lifecycle callbacks, key presses and EventBus events (network results,
 * birthday progress, birthday icon taps) all act on that one manager. PK link-mic sessions resize
 * the local streamer view, fill a LinkMicProfile and hand it to the manager. The paused, destroyed
 * and linkMicEnabled flags decide what later teardown and end-screen code may do.
 */
package com.selterel.tga.clean.push;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.selterel.basedata.repository.cache.AppInfoCache;
import com.selterel.basedata.storage.PreferenceStore;
import com.selterel.basedomain.biz.m.LiveRoomFlowUseCase;
import com.selterel.basedomain.biz.m.LivingRoomUseCase;
import com.selterel.basedomain.biz.m.StartLiveUseCase;
import com.selterel.basedomain.entity.LivingRoomInfo;
import com.selterel.basedomain.entity.clean.StartLiveEntity;
import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.livecore.animload.entity.AnimEntity2;
import com.selterel.livecore.data.cache.GiftCache;
import com.selterel.livecore.domain.config.GiftConfig2;
import com.selterel.livecore.domain.entity.gift.Gifts;
import com.selterel.livecore.gift.custom.LandscapeCaptureBithdayDialog;
import com.selterel.livecore.gift.custom.PortraitCaptureBithdayDialog;
import com.selterel.pkroom.pk.chat.entity.PkPrepareEntity;
import com.selterel.sputils.click.FastClickFilter;
import com.selterel.sputils.util.SpLogger;
import com.selterel.streamproxy.config.CameraFilter;
import com.selterel.streamproxy.config.LinkMicType;
import com.selterel.streamproxy.config.PresetConfig;
import com.selterel.streamproxy.config.StagesConfig;
import com.selterel.streamproxy.config.StreamState;
import com.selterel.streamproxy.config.StreamerType;
import com.selterel.streamproxy.core.ComponentProvider;
import com.selterel.streamproxy.core.StreamCallback;
import com.selterel.streamproxy.core.effect.EffectProcessor;
import com.selterel.streamproxy.core.lifecycle.StreamLifecycle;
import com.selterel.streamproxy.core.module.StreamModule;
import com.selterel.streamproxy.core.source.SourceProvider;
import com.selterel.streamproxy.data.StreamAVOptions;
import com.selterel.streamproxy.data.StreamSource;
import com.selterel.streamproxy.linkmic.AgoraConfig;
import com.selterel.streamproxy.linkmic.LinkMicLayout;
import com.selterel.streamproxy.linkmic.LinkMicListener;
import com.selterel.streamproxy.linkmic.LinkMicProfile;
import com.selterel.streamproxy.util.AppUtils;
import com.selterel.streamproxy.widget.LzStreamerLayout;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.activity.MvpActivity;
import com.selterel.tga.clean.base.mvp.Presenter;
import com.selterel.tga.clean.capture.window.FloatWindowManager;
import com.selterel.tga.clean.di.ActivityComponent;
import com.selterel.tga.clean.di.base.ComponentBase;
import com.selterel.tga.clean.event.BirthProgressEvent;
import com.selterel.tga.clean.event.NetResultEvent;
import com.selterel.tga.clean.lockscreen.LockScreenHelper;
import com.selterel.tga.clean.lockscreen.ScreenStateListener;
import com.selterel.tga.clean.e.MessageUtils;
import com.selterel.tga.clean.navigation.Navigator;
import com.selterel.tga.clean.personalmsg.ExchangeBeansActivity;
import com.selterel.tga.clean.push.end.LivingEndFragment;
import com.selterel.tga.clean.push.end.QtLivingEndFragment;
import com.selterel.tga.clean.push.stream.LiveStreamManager;
import com.selterel.tga.clean.push.stream.StreamBuilder;
import com.selterel.tga.clean.push.stream.control.LiveStreamController;
import com.selterel.tga.clean.push.stream.control.ReconnectManager;
import com.selterel.tga.clean.push.stream.control.StreamStarter;
import com.selterel.tga.clean.push.stream.control.WeakNetManager;
import com.selterel.tga.clean.push.streamcontrol.QtStreamControlFragment;
import com.selterel.tga.clean.push.streamcontrol.StreamControlFragment;
import com.selterel.tga.clean.view.birth.BirthEvent;
import com.selterel.tga.clean.view.birthday.BirthdayDanmakuController;
import com.selterel.tga.clean.view.birthday.BirthdayMessagePresenter;
import com.selterel.tga.clean.view.danmaku.api.DanmakuViewContract;
import com.selterel.tga.clean.view.lwfview.LwfPlayCallback;
import com.selterel.tga.clean.view.lwfview.group.LwfGroupLayout;
import com.selterel.tga.common.UserSession;
import com.selterel.tga.data.DataProvider;
import com.selterel.tga.model.CloseLiveEvent;
import com.selterel.tga.model.CodeHolder;
import com.selterel.tga.model.PkLoadingEvent;
import com.selterel.tga.model.ValueHolder;
import com.selterel.tga.utils.PluLogUtil;
import com.selterel.tga.utils.UiTools;
import com.selterel.tga.view.MyDialog;
import com.selterel.utils.span.DensityUtil;
import com.selterel.utils.span.LogUtil;
import com.prinerex.andjump.api.PrineRex;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.microedition.khronos.egl.EGLContext;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Screen shown while the user is live. It implements the permission-result callback so camera and
 * audio denial can close it, and it implements SuiPaiPushView as the view of the injected
 * presenter.
 */
public class SuiPaiPushActivity extends MvpActivity
        implements ActivityCompat.OnRequestPermissionsResultCallback, SuiPaiPushView {
    public static String liveTimeText;
    /**
     * Static, so the value outlives this activity instance. showLivingEnd copies it onto the room
     * info handed to the end screen as its time.
     */
    public static int liveDuration;
    /**
     * Used both as the log tag and as the back-stack name for every fragment transaction here.
     */
    public static final String logTag = SuiPaiPushActivity.class.getSimpleName();

    /**
     * Handed to the MVP base through createPresenter. initStreamer also asks it whether the
     * hardware encoder may be used, and onResume calls its cancelSubscription.
     */
    @Inject
    SuiPaiPushPresenter pushPresenter;


    /**
     * Passed into each LiveStreamController that the component provider in initStreamer creates.
     */
    @Inject
    LiveRoomFlowUseCase liveUseCase;

    @Inject
    Navigator navigator;

    /**
     * Its view is added over the stream in initView. When its messages finish, the group animation
     * layout plays again.
     */
    @Inject
    BirthdayDanmakuController birthdayDanmakuView;

    /**
     * Plays gift and birthday animations. It is paused and resumed with the activity, and reset
     * when the live ends or the activity is destroyed.
     */
    @BindView(R.id.groupLwfLayout)
    LwfGroupLayout mGroupLwfLayout;

    @Nullable
    @BindView(R.id.container)
    FrameLayout mFrameLayout;

    @Nullable
    @BindView(R.id.noFaceView)
    LinearLayout noFaceView;

    /**
     * Banner shown at the top while the network is weak. It is hidden when the weak period ends or
     * when the end screen opens.
     */
    @Nullable
    @BindView(R.id.topToast)
    TextView topToast;

    /**
     * Parent of the link-mic layout, which is inserted at index 0, and of the birthday danmaku
     * view.
     */
    @BindView(R.id.rl_base_root)
    RelativeLayout rootView;

    /**
     * Room of this live. Birthday events for any other room id are dropped, and its user id sets
     * the PK start delay.
     */
    @PrineRex
    LivingRoomInfo roomInfo;

    /**
     * Request body for starting the live. startLiving overwrites its fw, fh and bitrate from the
     * manager's profile before sending it.
     */
    @PrineRex
    StartLiveEntity startLiveEntity;

    /**
     * Source of the app file path, orientation and frame rate copied into sourceBuilder.
     */
    @PrineRex
    StreamBuilder streamBuilder;

    /**
     * Filled first in initData and again in initStreamer, where it is built. Other code reads
     * isLandSpace and the streamer type from it afterwards.
     */
    StreamSource.Builder sourceBuilder;

    /**
     * Set when the control fragment is shown, so onNewIntent can resume its link.
     */
    private StreamControlFragment streamControlFragment;
    private LiveStreamManager streamManager;
    private StreamSource streamSource;
    /**
     * Created lazily by initLinkMic and reused for every later PK. handlePkAction receives it both
     * when starting and when ending a PK.
     */
    private LinkMicProfile linkMicProfile;
    /**
     * Non-null and showing while a stop request is pending. stopLive uses this to ignore a second
     * stop.
     */
    private ProgressDialog progressDialog;
    /**
     * The close-confirmation dialog. A new one replaces any dialog still showing.
     */
    private MyDialog myDialog;
    /**
     * Non-null only while a countdown runs. onKeyDown swallows the back key in that state.
     */
    private CountDownTimer countDownTimer = null;
    /**
     * True between onPause and onResume. While it is true, screen-off masks the picture and
     * stopLive shows no progress dialog.
     */
    private boolean paused = false;
    /**
     * Set in onDestroy so late start and end callbacks do not replace fragments on a destroyed
     * activity.
     */
    private boolean destroyed = false;
    /**
     * Mirrors whether the streamer is shrunk for link mic. setLinkMicState returns early when
     * asked for the state it already holds.
     */
    private boolean linkMicEnabled = false;
    /**
     * Tracks the camera choice even while no manager exists. startPkAction replays it after the PK
     * starts.
     */
    private boolean defaultCamera = true;
    /**
     * Last mute choice, replayed onto the manager when a PK starts.
     */
    private boolean muted;
    /**
     * Holds the local streamer view and any link-mic views. It is shrunk while link mic is on and
     * expanded afterwards.
     */
    LinkMicLayout linkMicLayout;
    /**
     * One Toast reused for every countdown number, so each new number replaces the one on screen.
     */
    private Toast toast;
    private String channelName;
    private PortraitCaptureBithdayDialog portraitBirthdayDialog;  //竖屏pop
    private LandscapeCaptureBithdayDialog landscapeBirthdayDialog;    //横屏pop

    /**
     * Birthday stage last shown. It advances only when an event reports a higher stage after the
     * dialog has been opened once.
     */
    public int currentStage = 0;
    /**
     * Cake count for currentStage. It is used as the dialog's starting count when the dialog is
     * created.
     */
    public int cakeCount = 0;

    public boolean firstBirthdayOpen = true;    //第一次打开对话框

    /**
     * Created in initData. onBirthEvent uses it to drop repeated birthday taps.
     */
    private FastClickFilter fastClickFilter;
    /**
     * Created in initView only for the SELF streamer type, and released in onDestroy.
     */
    private LockScreenHelper lockScreenHelper;


    /**
     * Delegates to initComponent, which both builds the component and injects this activity.
     */
    @NonNull
    @Override
    public ComponentBase buildComponent(@NonNull ActivityComponent injectionSupporter) {
        return initComponent(injectionSupporter);
    }

    @Override
    public Presenter createPresenter() {
        // The injected pushPresenter becomes the MVP presenter, so injection must have happened
        // before the base class asks for it.
        return getInjectedPresenter();
    }

    public SuiPaiPushPresenter getInjectedPresenter() {
        return pushPresenter;
    }


    @NonNull
    public SuiPaiPushComponent initComponent(@NonNull ActivityComponent injectionSupporter) {
        // Runs before the component injects this activity. initData later reads streamBuilder, one
        // of the @PrineRex fields.
        QtSuiPaiPushActivity.injectActivity(this);
        SuiPaiPushComponent suiPaiPushComponent = injectionSupporter.createPushComponent(
                new CaptureModule());
        suiPaiPushComponent.injectActivity(this);
        return suiPaiPushComponent;
    }

    @Override
    protected void initInjector() {
        setContentView(R.layout.activity_streamer);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setStatusBarFlags();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        PluLogUtil.eLog("prifile-initData-开始 builder=" + streamBuilder.toString());
        sourceBuilder = new StreamSource.Builder();
        sourceBuilder.setAppFilePath(streamBuilder.getAppFilePath());
        sourceBuilder.setLandSpace(streamBuilder.isLandSpace());
        // The builder's frame rate is stored as the source's stream profile.
        sourceBuilder.setStreamProfile(streamBuilder.getFrameRate());

        if (sourceBuilder != null) {
            // Orientation follows the landSpace flag: landscape when true, portrait otherwise.
            if (sourceBuilder.isLandSpace()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        // initStreamer goes on with the same sourceBuilder chain and builds the source from it, so
        // the three values set above end up in that source.
        initStreamer();
        // Five seconds of countdown. Its onFinish starts the live.
        startCountDown(5000);
        // Created here rather than in a field initializer. onBirthEvent dereferences it, so
        // birthday tap events rely on initData having run.
        fastClickFilter = new FastClickFilter();
    }

    @Override
    protected void initView() {
        super.initView();
        mGroupLwfLayout.setAnimPlayListener(new LwfPlayCallback() {
            @Override
            public void onProgressChanged(int progress, int total) {

            }

            @Override
            public void onNamedAnimStart(String key, int repeat) {
                if (birthdayDanmakuView != null) {
                    // The animation key is turned into a number with Integer.parseInt. A key that
                    // is not a decimal integer throws NumberFormatException. The repeat count is
                    // passed through as given.
                    birthdayDanmakuView.getPresenter().loadMessages(Integer.parseInt(key), repeat);
                }
            }
        });

        // The danmaku view fills the width and one full screen height, and is centred vertically
        // in the root.
        RelativeLayout.LayoutParams danmuParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, DensityUtil.getScreenHeight(this));
        danmuParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rootView.addView(birthdayDanmakuView.createView(this), danmuParams);
        // Once the danmaku messages have played out, onEnd calls playBoth on the animation layout.
        birthdayDanmakuView.setCallback(new BirthdayMessagePresenter.PresenterCallback() {
            @Override
            public void onMessage(DanmakuViewContract.DanmakuItem data) {

            }

            @Override
            public void onEnd() {
                LogUtil.info("birthdayDanmakuView ----------- play finished");
                if (mGroupLwfLayout != null) {
                    mGroupLwfLayout.playBoth();
                }
            }
        });

        // The lock-screen listener is registered only for the SELF streamer type. Other streamer
        // types get no screen-off handling.
        if (null != sourceBuilder && sourceBuilder.getStreamerType() == StreamerType.SELF) {
            lockScreenHelper = new LockScreenHelper(this);
            lockScreenHelper.setListener(new ScreenStateListener() {
                @Override
                public void onScreenOn() {

                }

                @Override
                public void onScreenOff() {
                    // Acts only while paused. It turns the capture view off, masks the picture and
                    // hides the background float window.
                    if (streamManager != null && paused) {
                        streamManager.setCaptureView(false);
                        streamManager.setPictureMask(true);
                        FloatWindowManager.hideBackStreamWindow(getApplicationContext());
                    }
                }

                @Override
                public void onUserPresent() {

                }
            });
        }
    }


    private void setStatusBarFlags() {
        // FLAG_TRANSLUCENT_STATUS exists from KitKat onward, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public LiveStreamManager getStreamManager() {
        return streamManager;
    }

    public void switchCamera() {
        // The flag flips even when there is no manager yet. Two calls leave it true again, and
        // startPkAction later reapplies whatever is left.
        defaultCamera = !defaultCamera;
        if (streamManager != null) {
            streamManager.switchCamera();
        }
    }

    public void setMuted(boolean muted) {
        // Stored before forwarding, so a PK started later can restore the same mute state.
        this.muted = muted;
        if (streamManager != null) {
            streamManager.setMuted(muted);
        }

    }

    public void playAnim(AnimEntity2 animEntity) {
        if (mGroupLwfLayout != null) {
            mGroupLwfLayout.playAnim(animEntity);
        }
    }

    public void dismissAnimations() {
        // Clears and stops the group animation and dismisses the portrait birthday dialog.
        // dismissAllowingStateLoss lets this run after state has been saved, as can happen from
        // end-of-live callbacks.
        if (mGroupLwfLayout != null) {
            mGroupLwfLayout.resetAnim();
            mGroupLwfLayout.stop();
        }
        if (portraitBirthdayDialog != null) {
            portraitBirthdayDialog.dismissAllowingStateLoss();
        }
    }


    private void startCountDown(long totalTime) {
        // Cancelling an existing timer first means a restart from the live-fail dialog never
        // leaves two countdowns calling startLiving.
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // Ticks every 950 ms, and each remaining time is rounded to whole seconds. For 5000 ms the
        // ticks land near 5000, 4050, 3100, 2150 and 1200 ms, which show 5, 4, 3, 2 and 1. The
        // last 250 ms pass without a tick before onFinish.
        countDownTimer = new CountDownTimer(totalTime, 950) {
            @Override
            public void onTick(long millisUntilFinished) {
                int time = Math.round(millisUntilFinished / 1000f);
                // The saved camera filter is applied once, on the tick that shows 4. A 3000 ms
                // countdown shows only 3, 2 and 1, so this step does not run there.
                if (time == 4) {
                    applyCameraFilter();
                }
                SpLogger.error("CountDownTimer ---------- " + millisUntilFinished + " , time = " + time);
                showTimeToast(time + "", 0);
            }

            @Override
            public void onFinish() {
                startLiving();
                // Clearing the timer ends the state in which onKeyDown swallows the back key.
                countDownTimer = null;
            }
        }.start();
    }

    private void startLiving() {
        // With no manager nothing is sent, and the screen stays on the countdown's end state.
        if (streamManager == null) {
            return;
        }

        // Index 0 and index 1 of the profile array become fw and fh. Index 3 is divided by 1024
        // with integer division, so 1228800 becomes a bitrate of 1200.
        if (streamManager.getProfiles() != null) {
            int[] streamProfile = streamManager.getProfiles();
            startLiveEntity.fw = streamProfile[0];
            startLiveEntity.fh = streamProfile[1];
            startLiveEntity.bitrate = streamProfile[3] / 1024;

            PluLogUtil.eLog("profile-isLandSpace===" + sourceBuilder.isLandSpace());
        }
        // Asks the manager to open the live room, then acts on one of three outcomes: a room
        // result, an already-started account, or an error.
        streamManager.startLive(startLiveEntity, new StartLiveUseCase.StartLiveCallback() {
            @Override
            public void onStartLiveResult(LivingRoomInfo livingRoomInfo) {
                // A missing room or room id 0 counts as a failed start and shows end screen type
                // 3. A real room starts pushing to its up-stream URL and shows the control
                // fragment.
                if (livingRoomInfo == null || (livingRoomInfo != null && livingRoomInfo.getRoomId() == 0)) {
                    showLivingEnd(3, new LivingRoomInfo());
                } else {
                    streamManager.startStreaming(livingRoomInfo.getUpStreamUrl());
                    showStreamControlFragment();
                }
            }

            @Override
            public void onStarted() {
                // Reached when the account is already live elsewhere. The dialog offers to end
                // that live and retry.
                showLiveFailDialog();
            }

            @Override
            public void onStartLiveError(int code, Throwable throwable) {
                // The toast is shown even after destroy. Only the fragment switch is skipped then.
                MessageUtils.showToastMessage(activity, "开启直播失败，请稍候再试");
                if (destroyed) {
                    return;
                }
                showLivingEnd(3, new LivingRoomInfo());
            }
        });
    }

    private void showStreamControlFragment() {
        // Replaces whatever is in the container with a fresh control fragment for roomInfo.
        // commitAllowingStateLoss avoids an IllegalStateException if this runs after
        // onSaveInstanceState.
        streamControlFragment = QtStreamControlFragment
                .getInstance()
                .withRoomInfo(roomInfo)
                .newFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, streamControlFragment, StreamControlFragment.TAG)
                .addToBackStack(logTag).commitAllowingStateLoss();
    }

    private void showLivingEnd(int type, LivingRoomInfo livingRoomInfo) {
        // Switches the container to the live-end fragment. The type code reaches it unchanged: 1
        // unknown open failure, 2 camera open failure, 3 start failure or disconnect, 5 failed end
        // after the live-fail dialog, and 101 or 103 from stopLive.
        if (linkMicEnabled) {
            // The PK is ended before the destroyed check, so the link-mic session is closed even
            // when no end screen can be shown.
            streamManager.handlePkAction(false, linkMicProfile);
        }

        if (destroyed) {
            return;
        }
        // A visible weak-network banner is hidden, and a PushHelper event is posted on EventBus.
        if (topToast != null && topToast.getVisibility() == View.VISIBLE) {
            topToast.setVisibility(View.GONE);
            EventBus.getDefault().post(new PushHelper());
        }

        dismissAnimations();

        // The control fragment saves its last live time before it is replaced.
        StreamControlFragment streamControlFragment = (StreamControlFragment) getSupportFragmentManager().findFragmentByTag(StreamControlFragment.TAG);
        if (streamControlFragment != null) {
            streamControlFragment.saveLastTime();
            streamControlFragment.saveLastTimeInt();
        }
        if (livingRoomInfo != null) {
            // An empty LivingRoomInfo from an error path still gets the duration, so the end
            // screen always has a time.
            livingRoomInfo.setTime(liveDuration);
        }

        LivingEndFragment livingEndFragment = QtLivingEndFragment
                .newBuilder()
                .withType(type)
                .withEndLiveBean(livingRoomInfo)
                .build();

        getSupportFragmentManager().beginTransaction().replace(R.id.container, livingEndFragment, LivingEndFragment.TAG)
                .addToBackStack(logTag).commitAllowingStateLoss();
    }

    private void applyCameraFilter() {
        // Applies the saved camera filter to the manager. Runs at countdown 4 and again when the
        // stream reports READY.
        try {
            // Nothing is applied when the default streamer type is TXC.
            if (PresetConfig.defaultStreamerType != StreamerType.TXC) {
                int defaultFilterId = 1;
                // Reads "selected_filter_id" from preferences, defaulting to 1. An index outside 0
                // to 3 maps to null, and the filter is then left unchanged.
                int index = PreferenceStore.getDefault(activity).getIntegerOr("selected_filter_id", defaultFilterId);
                CameraFilter cameraFilter = getFilterByIndex(index);
                if (cameraFilter != null && streamManager != null) {
                    streamManager.setCameraFilter(cameraFilter);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initStreamer() {
        // Builds the view tree and the manager, wires the manager's components and callbacks, and
        // finishes building the stream source.
        linkMicLayout = new LinkMicLayout(this);

        // One LzStreamerLayout is registered as the local streamer. Its stream view becomes the
        // source's output view further down.
        linkMicLayout.addStreamer(new LzStreamerLayout(this), null);

        // Inserted at index 0 and sized -1 by -1 (MATCH_PARENT), so the stream fills the root and
        // is drawn beneath every other child.
        rootView.addView(linkMicLayout, 0, new RelativeLayout.LayoutParams(-1, -1));

        streamManager = new LiveStreamManager(SuiPaiPushActivity.this);
        // Each getter returns a new instance on every call: StreamStarter, ReconnectManager,
        // WeakNetManager, and a LiveStreamController bound to this activity and liveUseCase.
        streamManager.setStreamListener(new ComponentProvider() {
            @Override
            public SourceProvider getSourceProvider() {
                return new StreamStarter();
            }

            @Override
            public StreamLifecycle getLifecycle() {
                return new ReconnectManager();
            }

            @Override
            public EffectProcessor getEffectProcessor() {
                return new WeakNetManager();
            }

            @Override
            public StreamModule getStreamModule() {
                return new LiveStreamController(activity,
                        liveUseCase);
            }
        });

        streamManager.setStreamCallback(new StreamCallback() {
            @Override
            public void onStateChanged(StreamState state, StreamAVOptions extra) {
                // A null extra drops every state, including DISCONNECTED and the failure states.
                if (extra == null) {
                    return;
                }
                if (state == StreamState.READY) {
                    applyCameraFilter();
                } else if (state == StreamState.STREAMING) {

                } else if (state == StreamState.PERMISSION_REQUEST) {
                    AppUtils.checkAndRequestAvPermissions(SuiPaiPushActivity.this);
                } else if (state == StreamState.DISCONNECTED) {
                    showLivingEnd(3, new LivingRoomInfo());
                } else if (state == StreamState.OPEN_CAMERA_FAIL) {
                    showLivingEnd(2, new LivingRoomInfo());
                } else if (state == StreamState.UNKNOWN_OPEN_FAIL) {
                    showLivingEnd(1, new LivingRoomInfo());
                } else if (state == StreamState.RECONNECT_FAIL) {
                    // Ends the live with type 103, then shows the reconnect-failure toast.
                    stopLive(103);
                    MessageUtils.showToastMessage(SuiPaiPushActivity.this, "重连失败,关闭直播");
                } else if (state == StreamState.WEAK_NETWORK_BEGIN) {
                    // A negative netWeakTimes is ignored. Otherwise the manager is told state 1
                    // with the same extra, and the banner is shown.
                    if (extra.netWeakTimes >= 0) {
                        streamManager.onStreamStateChanged(1, extra);
                        // The banner text is set through runOnUiThread, which posts the change
                        // when the callback arrives off the main thread and runs it at once when
                        // it is on the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (topToast != null) {
                                    topToast.setText("您的网络状态不佳，请移动到信号强一些的位置或关播后降低清晰度重新开播");
                                    topToast.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }

                } else if (state == StreamState.WEAK_NETWORK_WARNING) {
                    MessageUtils.showToastIfNotEmpty("网络状态不佳...");
                } else if (state == StreamState.WEAK_NETWORK_OVER) {
                    // The banner is hidden on the UI thread, the same way it was shown.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (topToast != null) {
                                topToast.setVisibility(View.GONE);
                            }

                        }
                    });

                } else if (state == StreamState.FACE_FIND_RESULT) {

                } else if (state == StreamState.WARNING_REMINDER) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only a non-empty stateMsg is shown as a toast.
                            if (extra != null && !TextUtils.isEmpty(extra.stateMsg)) {
                                MessageUtils.showToastIfNotEmpty(extra.stateMsg);
                            }
                        }
                    });
                }
            }

            @Override
            public void onStatsUpdate(StreamAVOptions statsData) {
            }


            @Override
            public int onVideoFrame(int texId, int texWidth, int texHeight, EGLContext glContext, android.opengl.EGLContext eglContext, float[] mtx, int format, int flags) {
                // Returning the input texture unchanged leaves every frame as captured.
                return texId;
            }
        });

        // Adds the default streamer type, the presenter's hardware-codec choice, orientation,
        // logging and the streamer view to the values set in initData.
        sourceBuilder.setStreamerType(PresetConfig.defaultStreamerType)
                .setHardCodec(pushPresenter.canUseHardEncoder())
                .setLandSpace(streamBuilder.isLandSpace())
                .setLogEnabled(true)
                .setStreamView(linkMicLayout.getStreamerLayout().getLzStreamView());

        // build is called once here. Every later change goes through streamManager, not through
        // sourceBuilder.
        streamSource = sourceBuilder.build();

        // The manager starts with this source. Nothing is pushed until startLiving calls
        // startStreaming.
        streamManager.setStreamSource(streamSource);
    }

    /**
     * Link-mic events reduce to two teardown codes for stopLinkMic. Error -100 and connection loss
     * use 1, which posts PK_SELF_NET_ERROR. Any other error code and the remote user going offline
     * use 3, which posts PK_SDK_ERROR.
     */
    private LinkMicListener linkMicListener = new LinkMicListener() {
        @Override
        public void onJoin(String s) {
            Log.e(logTag, ">>>LinkMic --- onUserStartJoin" + "---uid:" + s);
        }

        @Override
        public void onUserJoined(String s) {
            Log.e(logTag, ">>>LinkMic --- onUserJoinSuccess");
            // The remote user joining ends the PK loading state, signalled by a "loading_end"
            // event.
            EventBus.getDefault().post(new PkLoadingEvent("loading_end"));
        }

        @Override
        public void onUserOffline(String s) {
            Log.e(logTag, ">>>LinkMic --- onUserOffline");
            stopLinkMic(3, true);
        }

        @Override
        public void onError(int i, String s) {
            Log.e(logTag, ">>>LinkMic --- errorCode:" + i + "   " + s);
            if (i == -100) {
                stopLinkMic(1, true);
            } else {
                stopLinkMic(3, true);
            }
        }

        @Override
        public void onConnectionLost() {
            Log.e(logTag, ">>>LinkMic --- onConnectionLost");
            stopLinkMic(1, true);
        }
    };

    private void initLinkMic() {
        // The profile is built once with PK type and custom preview. Later PKs reuse it and only
        // change its user, URLs, key and config.
        if (linkMicProfile == null) {
            linkMicProfile = new LinkMicProfile(false, 1, null, null);
            linkMicProfile.setType(LinkMicType.PK);
            linkMicProfile.setCustomPreview(true);
        }

        if (streamManager != null) {
            // Link mic is started only once per stream manager, but the channel is reset on every
            // call.
            if (streamManager.getLinkMic() == null) {
                streamManager.startLinkMic(getApplication(), linkMicLayout, linkMicListener);
            }
            streamManager.setLinkMicChannel(null);
        }

    }

    /**
     * Returns true only when a stop request was sent. It returns false when there is no
     * stream manager, when the live has not started, or while a stop dialog is already showing, so a
     * second tap cannot send a second stop.
     */
    public boolean stopLive(final int type) {
        if (streamManager != null) {
            // Stages are cleared and streaming is stopped before anything else, even when the live
            // never started.
            StagesConfig stagesConfig = new StagesConfig();
            stagesConfig.event = StagesConfig.EVENT.EVENT_CLEAR;
            streamManager.setStagesConfig(stagesConfig);
            streamManager.stopStreaming();

            // A running PK is ended here, so its session does not outlive the stream.
            if (streamManager.isPkRunning()) {
                streamManager.handlePkAction(false, linkMicProfile);
            }

            SpLogger.error(">>>stopStreamingApi---isApiStarted:" + streamManager.isLiveStarted());
            if (streamManager.isLiveStarted()) {
                // In the background no progress dialog is shown, and the field is cleared so the
                // callbacks below find nothing to dismiss.
                if (!paused) {
                    SpLogger.error(">>>stopStreamingApi---stopDialog:" + (progressDialog != null && progressDialog.isShowing()));
                    if (progressDialog != null && progressDialog.isShowing()) {
                        return false;
                    }

                    progressDialog = UiTools.getDialog(this, getString(R.string.stop_living_toast));
                    progressDialog.show();
                } else {
                    progressDialog = null;
                }

                // The end request's callback shows the end screen with the same type code. On
                // success it uses the returned room info; on error it uses an empty one after a
                // toast. Either way it then closes the progress dialog.
                streamManager.endLive(type, new LivingRoomUseCase.LivingRoomCallback() {
                    @Override
                    public void onLivingRoomLoaded(LivingRoomInfo livingRoomInfo) {
                        showLivingEnd(type, livingRoomInfo);
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onLivingRoomError(Throwable throwable) {
                        MessageUtils.showToastMessage(SuiPaiPushActivity.this, "结束直播失败");
                        showLivingEnd(type, new LivingRoomInfo());
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
                return true;
            }
        }

        return false;
    }

    public void showTimeToast(String time, int timeLong) {
        //1.通过LayoutInflater加载布局
        LayoutInflater inflater = getLayoutInflater();
        // The layout is inflated afresh on each call, and the shared toast takes the new view
        // before show.
        View layout = inflater.inflate(R.layout.time_toast,
                (ViewGroup) findViewById(R.id.ll_toast));
        //2.获取布局中的组件，设置自己想要的效果 
        TextView title = (TextView) layout.findViewById(R.id.tv_time);
        title.setText(time);
        // Gravity and duration are set only when the toast is first created. timeLong 0 is
        // Toast.LENGTH_SHORT.
        if (toast == null) {
            toast = new Toast(this);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.setDuration(timeLong);
        }
        toast.setView(layout);
        toast.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // paused is read by onScreenOff and stopLive.
        paused = false;
        if (mGroupLwfLayout != null) {
            mGroupLwfLayout.resume();
        }
        // Reverses onPause: the stream paused there is resumed and taken out of the background.
        if (streamManager != null) {
            streamManager.bindActivity(this);
            streamManager.resume();
            streamManager.setInBackground(false);
        }
        if (pushPresenter != null) {
            pushPresenter.cancelSubscription();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (streamControlFragment != null) {
            streamControlFragment.resumeLink();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        if (mGroupLwfLayout != null) {
            mGroupLwfLayout.pause();
        }
        // The stop dialog is dismissed here. The endLive callbacks check isShowing before
        // dismissing, so they still finish normally afterwards.
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (streamManager != null) {
            // The stream is moved to the background only when the live has started and is pushing.
            // It is paused either way.
            if (streamManager.isLiveStarted() && streamManager.isPushing()) {
                streamManager.setInBackground(true);
            }
            streamManager.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Cancelling the timer keeps a pending onFinish from calling startLiving after destroy.
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (lockScreenHelper != null) {
            lockScreenHelper.release();
        }
        if (birthdayDanmakuView != null) {
            birthdayDanmakuView.release();
        }


        if (mGroupLwfLayout != null) {
            mGroupLwfLayout.resetAnim();
            mGroupLwfLayout.stop();
        }

        // The background float window is hidden before the manager is destroyed.
        FloatWindowManager.hideBackStreamWindow(getApplicationContext());
        if (null != streamManager) {
            streamManager.destroy();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 is the only code handled. Any other code falls through untouched.
        switch (requestCode) {
            case 1:
                // An empty result array (request cancelled) or a denied first permission shows a
                // toast and closes the activity. A grant needs no action.
                if (grantResults.length > 0 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    SpLogger.error("No CAMERA or AudioRecord permission");
                    MessageUtils.showToastMessage(this, "无法开启直播，请检查权限");
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        SpLogger.error("on key down --- " + event.getKeyCode());
        switch (keyCode) {
            case android.view.KeyEvent.KEYCODE_BACK:
                final Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.container);
                if (null != currentFragment) {
                    if (currentFragment instanceof LivingEndFragment) {
                        finish();
                        return true;
                    } else if (currentFragment instanceof StreamControlFragment) {
                        StreamControlFragment streamControlFragment = (StreamControlFragment) getSupportFragmentManager().findFragmentByTag(StreamControlFragment.TAG);
                        if (!streamControlFragment.onBackPressed()) {
                            return false;
                        }
                        if (null != streamControlFragment) {
                            showCloseDialog();
                            return true;
                        }
                    }
                }
                // During the countdown the back key is consumed and does nothing.
                if (null != countDownTimer) {
                    return true;
                }
                // On any other screen back is passed to onBackPressed. Keys other than back fall
                // through to the superclass handler.
                onBackPressed();
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    protected void showLiveFailDialog() {
        // Confirm ends the other live with type 101 and then restarts a 3000 ms countdown, so
        // startLiving retries. If that end request fails, end screen type 5 is shown. Cancel
        // leaves through onBackPressed.
        MyDialog.Builder builder = new MyDialog.Builder(activity);
        builder.setMessage("直播失败,当前账号正在直播！");
        builder.setConfirmButton("结束直播", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                streamManager.endLive(101, new LivingRoomUseCase.LivingRoomCallback() {
                    @Override
                    public void onLivingRoomLoaded(LivingRoomInfo livingRoomInfo) {
                        startCountDown(3000);
                    }

                    @Override
                    public void onLivingRoomError(Throwable throwable) {
                        MessageUtils.showToastMessage(SuiPaiPushActivity.this.activity, "直播失败");
                        showLivingEnd(5, new LivingRoomInfo());
                    }
                });
                dialog.dismiss();
            }
        });
        builder.setCancelButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                onBackPressed();
            }
        });
        builder.create().show();
    }

    public void showCloseDialog() {
        // The message depends on whether the current control fragment reports an active link. Any
        // other fragment, or none, counts as no link.
        boolean linkActive = false;
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (null != currentFragment && currentFragment instanceof StreamControlFragment) {
            StreamControlFragment streamControlFragment = (StreamControlFragment) currentFragment;
            linkActive = streamControlFragment.linkActive;
        }

        // Only one close dialog is kept. A dialog still showing is dismissed before the new one
        // replaces myDialog.
        if (myDialog != null && myDialog.isShowing()) {
            myDialog.dismiss();
        }
        MyDialog.Builder builder = new MyDialog.Builder(this);
        if (linkActive) {
            builder.setMessage(getString(R.string.str_dialog_close_title_has_link));
        } else {
            builder.setMessage(getString(R.string.str_dialog_close_title));
        }
        builder.setConfirmButton(getString(R.string.str_dialog_confire), new DialogInterface.OnClickListener() {
            // myDialog is assigned before show, so it is set by the time either button can be
            // clicked.
            public void onClick(DialogInterface dialog, int which) {
                // CloseLiveEvent is posted before the stop, and the stop uses type 101.
                EventBus.getDefault().post(new CloseLiveEvent());
                myDialog.dismiss();
                stopLive(101);
            }
        });
        builder.setCancelButton(getString(R.string.str_dialog_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                myDialog.dismiss();
            }
        });
        myDialog = builder.create();
        myDialog.show();
    }

    public static CameraFilter getFilterByIndex(int index) {
        // Maps stored indexes to filters: 0 off, 1 to 3 the numbered filters. Any other value
        // returns null. For example, index 5 leaves the current filter as it is.
        CameraFilter cameraFilter = null;
        switch (index) {
            case 0:
                cameraFilter = CameraFilter.TYPE_FILTER_CLOSE;
                break;
            case 1:
                cameraFilter = CameraFilter.TYPE_FILTER_1;
                break;
            case 2:
                cameraFilter = CameraFilter.TYPE_FILTER_2;
                break;
            case 3:
                cameraFilter = CameraFilter.TYPE_FILTER_3;
                break;
        }
        return cameraFilter;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final NetResultEvent event) {
        // Only events whose result reports a network error show the tip. A null event or null
        // result is ignored.
        if (event == null || event.getResult() == null || !event.getResult().isNetworkError()) {
            return;
        }
        MessageUtils.showToastIfNotEmpty(getString(R.string.net_tips));
    }

    public void openExchangeBeans() {
        // The extra "live" set to true opens the exchange screen from this live screen.
        startActivity(new Intent(activity, ExchangeBeansActivity.class).putExtra("live", true));
    }

    private void openBirthdayDialog() {
        // Creates the birthday dialog for the current orientation with cakeCount and the two gifts
        // from the cache. The first gift is looked up by name and the second by id, both taken
        // from GiftConfig2.eventNames.
        LogUtil.debug("ZRX openBirthdayDialog");

        Gifts cakeGift = GiftCache.getInstance().findGift(GiftConfig2.eventNames[0]);
        Gifts candleGift = GiftCache.getInstance().findGiftById(GiftConfig2.eventNames[1]);

        long roomId = roomInfo.getRoomId();
        long currentTimeMillis = AppInfoCache.getInstance().get().currentTimeMillis();

        // Landscape streams use the landscape dialog, and portrait streams use the portrait one.
        // Each is shown under its own tag unless it is already added.
        if (sourceBuilder.isLandSpace()) {
            landscapeBirthdayDialog = LandscapeCaptureBithdayDialog.newInstance(cakeCount, cakeGift, candleGift, roomId, currentTimeMillis);
            if (landscapeBirthdayDialog != null && !landscapeBirthdayDialog.isAdded()) {
                landscapeBirthdayDialog.show(getSupportFragmentManager(), "birthday_land");   //弹出对话框
                LogUtil.debug("ZRX openBirthdayDialog  横屏");
            }
        } else {
            portraitBirthdayDialog = PortraitCaptureBithdayDialog.newInstance(cakeCount, cakeGift, candleGift, roomId, currentTimeMillis);
            if (portraitBirthdayDialog != null && !portraitBirthdayDialog.isAdded()) {
                portraitBirthdayDialog.show(getSupportFragmentManager(), "birthday");   //弹出对话框
                LogUtil.debug("ZRX openBirthdayDialog  竖屏");
            }
        }

        // The first opening refreshes the count once and clears firstBirthdayOpen. From then on
        // setBirthdayData handles stage changes itself.
        if (firstBirthdayOpen) {
            SpLogger.info("ZRX,第一次展示ssss");
            refreshCakeNum(cakeCount);
            firstBirthdayOpen = false;
        }
    }


    // 刷新生日蛋糕数量
    private void refreshCakeNum(int cakeCount) {
        // The count is shown only on the dialog for the current orientation, and only while that
        // dialog is added.
        if (sourceBuilder.isLandSpace()) {
            if (landscapeBirthdayDialog != null && landscapeBirthdayDialog.isAdded()) {
                LogUtil.debug("landscapeCaptureBithdayDialog refreshCakeNum  " + cakeCount);
                landscapeBirthdayDialog.showCakeNum(cakeCount);
            }
        } else {
            if (portraitBirthdayDialog != null && portraitBirthdayDialog.isAdded()) {
                LogUtil.debug("portraitCaptureBithdayDialog refreshCakeNum  " + cakeCount);
                portraitBirthdayDialog.showCakeNum(cakeCount);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setBirthdayData(BirthProgressEvent event) {
        if (event == null) {
            return;
        }

        LogUtil.info("ZRX setBirthdayData ---------------->1" + event.toString());

        if (event.getProgress() < 0 || event.getStage() < 0 || event.getRoomId() <= 0) {
            return;
        }

        LogUtil.info("ZRX ---------------->2" + event.toString());

        if (event.getRoomId() != roomInfo.getRoomId()) {
            LogUtil.warn("the roomId is wrong");
            return;
        }

        LogUtil.debug("ZRX  蛋糕数量:  " + event.getStep());
        int stage = event.getStage();
        int cakeNum = event.getStep();

        LogUtil.debug("ZRX 刷新蛋糕数量前  关口:  " + stage + "   蛋糕数量:  " + event.getStep());
        // Before the first opening, the step is only stored in cakeCount, so the dialog will start
        // from it.
        if (firstBirthdayOpen) {
            cakeCount = cakeNum;
            SpLogger.info("ZRX第一次打开对话框:  " + cakeCount);
        } else {
            // After the first opening, a higher count in the same stage is shown and stored. For
            // example, stage 2 at 3 cakes moves to 5 on an event with stage 2 and step 5, and an
            // event with stage 2 and step 4 is ignored.
            if (currentStage == stage) {
                if (cakeCount < cakeNum) {
                    LogUtil.debug("ZRX 相同关口刷新蛋糕数量  关口:  " + stage + "   蛋糕数量:  " + event.getStep() + "  preStage:  " + currentStage);
                    refreshCakeNum(event.getStep());
                    cakeCount = cakeNum;
                }
            } else if (currentStage < stage) {
                cakeCount = 0;
                currentStage = stage;
                LogUtil.debug("ZRX 刷新蛋糕数量  新的关口:  " + stage + "   蛋糕数量:  " + event.getStep() + "  preStage:  " + currentStage);
                refreshCakeNum(event.getStep());
            }

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBirthEvent(BirthEvent event) {

        // A second tap within 500 ms of the previous one is dropped, so the dialog is not stacked.
        if (fastClickFilter.isFastClick(500)) { //判断是否双击
            Log.i("ZRX", "onBirthEvent 快速点击了生日icon");
            return;
        }

        openBirthdayDialog();
    }

    //PK

    public void startPkAction(final PkPrepareEntity prepare, boolean needUpdateState) {
        // Starts a PK. A null prepare is ignored.
        if (prepare == null) {
            return;
        }

        // The channel name is kept, link mic is prepared, and the normal push is stopped before
        // the PK stream takes over.
        channelName = prepare.getChannelName();
        initLinkMic();

        if (streamManager != null) {
            streamManager.stopStreaming();
        }

        // A PK id of 0 goes through the listener's -100 path, which tears link mic down again and
        // posts PK_SELF_NET_ERROR.
        if (prepare.getPkId() == 0) {
            linkMicListener.onError(-100, "");
            return;
        }

        // Shrinks the local streamer when requested. Mix is true, so leaving later restarts normal
        // pushing.
        if (needUpdateState) {
            setLinkMicState(true, true);
        }

        // The PK setup waits 200 ms when this room's user is the PK's main user, and 500 ms
        // otherwise.
        long delay = 200;
        if (!roomInfo.getUserId().equals(String.valueOf(prepare.getMainUserId()))) {
            delay = 500;
        }
        SpLogger.error("AGWorkThread---111-startPkAction：" + channelName);
        // The PK settings are read from the cache store under "pk_setting" and copied into the
        // profile inside the timer.
        final AgoraConfig agoraConfig = DataProvider.getInstance().getCacheStore().getObject("pk_setting", AgoraConfig.class);
        // The timer fires on the main thread. The profile is filled from prepare, with the local
        // user made from the channel name and the stored uid (null when no uid is stored), and
        // then handed to the manager.
        Observable.timer(delay, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).map(new Func1<Long, Object>() {
            @Override
            public Object call(Long aLong) {
                if (streamManager != null) {
                    String mUid = PreferenceStore.getString(getApplicationContext(), UserSession.uid, null);
                    LinkMicProfile.User localUser = new LinkMicProfile.User(prepare.getChannelName(), mUid);
                    linkMicProfile.setUser(localUser);
                    linkMicProfile.setPushOriginUrl(prepare.getPushOriginUrl());
                    String mergeUrl = prepare.getPushMergeUrl();
                    linkMicProfile.setPushMergeUrl(mergeUrl);
                    linkMicProfile.setChannelKey(prepare.getChannelKey());
                    linkMicProfile.setAgoraConfig(agoraConfig);
                    SpLogger.error("AGWorkThread---222-startPkAction：" + channelName + " mUid:" + mUid + " key:" + prepare.getChannelKey());
                    streamManager.handlePkAction(true, linkMicProfile);
                    // Camera and mute state chosen before the PK are replayed onto the
                    // stream manager after handlePkAction(true).
                    if (!defaultCamera) {
                        streamManager.switchCamera();
                    }
                    streamManager.setMuted(muted);

                    // 200 ms later, on an io thread, CodeHolder(0) is posted if the PK is running
                    // by then. If it is not, nothing is posted.
                    Observable.timer(200, TimeUnit.MILLISECONDS, Schedulers.io()).map(new Func1<Long, Long>() {
                        @Override
                        public Long call(Long aLong) {
                            if (streamManager != null && streamManager.isPkRunning()) {
                                EventBus.getDefault().post(new CodeHolder(0));
                            }
                            return 0L;
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribe();
                }
                return null;
            }
        }).subscribe();
    }

    /**
     * Switches the local streamer between full size and the shrunk link-mic size, with the preview
     * paused around the change. A null layout, or the current state, returns at once.
     */
    public void setLinkMicState(boolean state, boolean needMix) {
        if (linkMicLayout == null) {
            return;
        }
        if (linkMicEnabled == state) {
            return;
        }
        linkMicEnabled = state;
        // The preview is paused before the layout changes and started again after the resize, in
        // both directions.
        streamManager.pausePreview();
        if (state) {
            linkMicLayout.shrinkStreamer();
            streamManager.startPreview();
        } else {
            linkMicLayout.expandStreamer();
            streamManager.startPreview();
            // When leaving link mic with needMix, each status value is cast to a String and used
            // as the stream URL. A value of any other type throws ClassCastException.
            if (needMix) {
                streamManager.getStatusObservable()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new WeakSubscriber() {
                            @Override
                            public void handleNext(Object o) {
                                super.handleNext(o);
                                if (o != null && null != streamManager) {
                                    String upStreamUrl = (String) o;
                                    streamManager.startStreaming(upStreamUrl);
                                }
                            }
                        });
            }
        }
    }

    public void stopLinkMic(final int type, boolean jni) {
        // Ends the PK, stops link mic and expands the streamer with mix, in that order, so normal
        // pushing resumes.
        streamManager.handlePkAction(false, linkMicProfile);
        streamManager.stopLinkMic();
        setLinkMicState(false, true);

        // When jni is true, type 1 posts PK_SELF_NET_ERROR and type 3 posts PK_SDK_ERROR. Other
        // types post nothing.
        if (jni) {
            switch (type) {
                case 1:
                    EventBus.getDefault().post(new ValueHolder("PK_SELF_NET_ERROR"));
                    break;

                case 3:
                    EventBus.getDefault().post(new ValueHolder("PK_SDK_ERROR"));
                    break;
            }
        }
    }

}
