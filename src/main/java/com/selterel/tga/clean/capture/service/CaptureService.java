/*
 * Runs a bound Android service that drives screen capture in two modes, chosen by
 * CaptureState.isLiveActive(). Without a live room, it streams over UDP through
 * LiveCapturePresenter and ScreenCaptureController.startCapture. With a live room, it starts a
 * broadcast through ScreenCaptureController.startLive and fills in the frame size and bitrate
 * first. Clients bind to get a CaptureBinder and should call setConfig before startCapture or
 * stop, so that results reach their CaptureView. The presenter pushes room events (chat, gifts,
 * counts, live end) into the service's view methods, which fan them out to the float window
 * manager, the bound view and EventBus. Window positions live in static FloatWindowManager fields,
 * which the orientation code recomputes from the screen size.
 */
package com.selterel.tga.clean.capture.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.NonNull;

import com.selterel.basedomain.biz.m.LivingRoomUseCase;
import com.selterel.basedomain.biz.m.StartLiveUseCase;
import com.selterel.basedomain.entity.LivingRoomInfo;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.clean.RankItem;
import com.selterel.basedomain.entity.clean.StartLiveEntity;
import com.selterel.basedomain.entity.clean.task.RewardWithIndexBean;
import com.selterel.basedomain.task.PollTaskProgress;
import com.selterel.livecore.animload.entity.AnimEntity2;
import com.selterel.streamproxy.data.StreamAVOptions;
import com.selterel.sputils.util.DensityUtil;
import com.selterel.sputils.util.Logger2;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.service.MvpService;
import com.selterel.tga.clean.base.mvp.Presenter;
import com.selterel.tga.clean.capture.CaptureState;
import com.selterel.tga.clean.capture.CaptureView;
import com.selterel.tga.clean.capture.screen.ScreenCaptureController;
import com.selterel.tga.clean.capture.window.BigFloatWindowView;
import com.selterel.tga.clean.capture.window.FloatWindowManager;
import com.selterel.tga.clean.commonlive.chatlist.ChatListParams;
import com.selterel.tga.clean.commonlive.giftview.GiftItem;
import com.selterel.tga.clean.di.ServiceComponent;
import com.selterel.tga.clean.di.base.ComponentBase;
import com.selterel.tga.clean.event.CountEvent;
import com.selterel.tga.clean.event.CountEvent2;
import com.selterel.tga.clean.push.CaptureModule;
import com.selterel.tga.clean.push.SuiPaiPushComponent;
import com.selterel.utils.span.AppUtils;
import com.calvavel.screencapture.listener.CaptureStateListener;
import com.calvavel.screencapture.utils.CaptureUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import javax.inject.Inject;

import rx.functions.Action1;

/**
 * Implements the service-package CaptureView, which receives presenter events. This is a different
 * type from com.selterel.tga.clean.capture.CaptureView, which is held in captureCallback and talks
 * to the bound client.
 */
@SuppressLint("NewApi")
public class CaptureService extends MvpService implements com.selterel.tga.clean.capture.service.CaptureView {
    /**
     * Set by injectComponent through SuiPaiPushComponent; all three injected fields stay null
     * until that runs, and onDestroy calls this one without a null check.
     */
    @Inject
    ScreenCaptureController captureManager;
    @Inject
    DensityUtil screenHelper;
    /**
     * Also returned to the base class by createPresenter, so it is the presenter whose events
     * arrive in this service's view methods.
     */
    @Inject
    LiveCapturePresenter livePresenter;

    /**
     * Built lazily on the first createBigWindow and then reused for every big window shown
     * afterwards.
     */
    private BigFloatWindowView.RecordListener recordListener;
    /**
     * The bound client's view, set in setConfig and cleared by shutdown and onDestroy; every use
     * is null-checked because presenter and capture events can arrive while no client is attached.
     */
    private CaptureView captureCallback;
    /**
     * Instance created in onCreate that receives room events; it is distinct from the static
     * FloatWindowManager.floatWindow that the orientation and start code repositions.
     */
    private FloatWindowManager floatWindow;

    /**
     * 1 means landscape and 0 portrait; startCapture reads it to decide which preset dimension
     * becomes fw and which becomes fh.
     */
    private int orientation;

    @NonNull
    @Override
    public ComponentBase createComponent(@NonNull ServiceComponent serviceComponent) {
        return injectComponent(serviceComponent);
    }

    @Override
    public Presenter createPresenter() {
        return getLivePresenter();
    }

    @NonNull
    public SuiPaiPushComponent injectComponent(@NonNull ServiceComponent serviceComponent) {
        // Builds a fresh CaptureModule and push component on each call, then injects this service
        // into it.
        SuiPaiPushComponent suiPaiPushComponent = serviceComponent.createPushComponent(new CaptureModule());
        suiPaiPushComponent.injectCaptureService(this);
        return suiPaiPushComponent;
    }

    public LiveCapturePresenter getLivePresenter() {
        return livePresenter;
    }

    /**
     * Reset to false by stop and stopPcServer right after stopForeground, so the next start
     * promotes the service again.
     */
    private boolean foregroundStarted;

    private void startForegroundNotification() {
        // Promotes the service at most once per session. If startForeground throws, foregroundStarted stays
        // false so the next call tries again.
        if (!foregroundStarted) {
            // A tap on the notification broadcasts this action, the same action onLiveEnd sends
            // when the app is in the background.
            Intent intent = new Intent("cn.calvavel.pluLive.desktop.Start");
            PendingIntent pi = PendingIntent.getBroadcast(this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            Notification.Builder mBuilder = new Notification.Builder(this)
                    .setAutoCancel(true)
                    .setContentTitle("示例应用")
                    .setContentText("正在录制屏幕...")
                    .setContentIntent(pi)
                    .setSmallIcon(R.drawable.icon)
                    .setWhen(System.currentTimeMillis());
            Notification notification = mBuilder.build();
            // Assigning rather than OR-ing makes FLAG_ONGOING_EVENT the only flag, replacing the
            // auto-cancel flag the builder set.
            notification.flags = Notification.FLAG_ONGOING_EVENT;
            try {
                // startForeground needs a non-zero id; the same id is reused on each promotion,
                // and stopForeground(true) removes that notification.
                startForeground(97789, notification);
                foregroundStarted = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger2.error(">>>onCreate");
        // Seeds orientation and the static window geometry from the current screen before any
        // window is shown; updateOrientation reads screenHelper, so injection must already have
        // happened by this point.
        updateOrientation(DensityUtil.isLandscape(this));
        floatWindow = new FloatWindowManager();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger2.error(">>>onStartCommand");
        return super.onStartCommand(intent, Service.START_STICKY, 1);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger2.error(">>>onBind");
        // Each bind gets a new binder, but all of them act on this service's shared fields.
        return new CaptureBinder();
    }


    @Override
    public void unbindService(ServiceConnection conn) {
        Logger2.error(">>>unbindService");
        super.unbindService(conn);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.error(">>>onDestroy -------onDestroy!!!");
        // Stops capture before cancelling the controller; clearing captureCallback keeps late
        // listener callbacks from reaching a view whose client has gone.
        captureManager.stopCapture();
        captureManager.cancel();
        captureCallback = null;
        // Clears the shared capture state, so a later service instance starts with no room, camera
        // or running flags carried over.
        CaptureState.reset();

        FloatWindowManager.removeAll(getApplicationContext());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Orientations other than landscape or portrait leave orientation and the window geometry
        // unchanged, but the repositioning below still runs.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            Logger2.error(">>>onConfigurationChanged + landscape");
            orientation = 1;
            updateOrientation(true);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Logger2.error(">>>onConfigurationChanged + portrait");
            orientation = 0;
            updateOrientation(false);
        }
        // Static windows are re-laid out against the xPosition and screenHeight that
        // updateOrientation just recomputed.
        if (FloatWindowManager.floatWindow != null) {
            FloatWindowManager.floatWindow.updateIconAndCancelHide();
            FloatWindowManager.floatWindow.updateWindowPosition(true);
        }
        if (FloatWindowManager.bigWindow != null) {
            FloatWindowManager.bigWindow.restorePosition();
        }
        FloatWindowManager.isPaused = orientation == 1;
        // Rebuilds the camera preview for the new orientation and broadcasts the camera UI action.
        showCaptureWindow();
        boolean isLand = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        Logger2.error(">>>onConfigurationChanged + isLand:" + isLand);
    }

    private void updateOrientation(boolean isRight) {
        // Min and max make the result independent of how screenHelper reports the dimensions. For
        // a 1080x2340 screen, landscape gives xPosition 2340 and screenHeight 1080, while portrait
        // gives 1080 and 2340.
        orientation = isRight ? 1 : 0;
        FloatWindowManager.isPaused = isRight;
        if (isRight) {
            FloatWindowManager.xPosition = Math.max(screenHelper.getScreenWidth(), screenHelper.getScreenHeight());
            FloatWindowManager.screenHeight = Math.min(screenHelper.getScreenWidth(), screenHelper.getScreenHeight());

        } else {
            FloatWindowManager.xPosition = Math.min(screenHelper.getScreenWidth(), screenHelper.getScreenHeight());
            FloatWindowManager.screenHeight = Math.max(screenHelper.getScreenWidth(), screenHelper.getScreenHeight());
        }
    }

    private void showCaptureWindow() {
        // A hide followed by a show in the callback rebuilds the preview window. This happens only
        // while the camera is on and a preview window exists. The Boolean passed back is ignored.
        if (CaptureState.getInstance().isCameraOn() && FloatWindowManager.previewWindow != null) {
            FloatWindowManager.hidePreviewWindow(getApplicationContext(), new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    onResult(aBoolean);
                }

                public void onResult(Boolean isJoinedRoom) {
                    FloatWindowManager.showPreviewWindow(getApplicationContext());
                }
            });
        }
        // This broadcast is sent whether or not the preview was rebuilt above.
        sendBroadcast(new Intent().setAction("cn.calvavel.pluLive.ui.camera"));
    }

    private void createBigWindow() {
        if (recordListener == null) {
            initRecordListener();
        }
        Logger2.error(">>>>onCreateBigWindow------");
        // The small window is hidden before the big one appears, so the two are not shown
        // together.
        if (FloatWindowManager.floatWindow != null) {
            FloatWindowManager.hideSmallWindow(getApplicationContext());
        }
        FloatWindowManager.showBigWindow(getApplicationContext(), BigFloatWindowView.endY);
        // showBigWindow can leave bigWindow null, so the listener is attached only when a window
        // exists.
        if (FloatWindowManager.bigWindow != null) {
            FloatWindowManager.bigWindow.setRecordInterface(recordListener);
        }
        // The message list window is shown only in live-room mode; the UDP path never shows it.
        if (CaptureState.isLiveActive()) {
            float x = getResources().getDimensionPixelOffset(R.dimen.half_padding);
            // y is measured up from the bottom of the screen. With screenHeight 2340, a message
            // height of 600 px and a margin of 48 px, y is 648 and the list is placed at 1692.
            float y = getResources().getDimensionPixelOffset(R.dimen.float_msg_total_height) + getResources().getDimensionPixelOffset(R.dimen.activity_vertical_margin);
            FloatWindowManager.showMsgListWindow(getApplicationContext(), x, FloatWindowManager.screenHeight - y);
            // Records in shared state that the message list is showing.
            CaptureState.getInstance().setMessageOn(true);
        }
    }

    /**
     * 初始化recordListener
     */
    private void initRecordListener() {
        recordListener = new BigFloatWindowView.RecordListener() {
            @Override
            public void onCameraToggled(boolean on) {
                if (on) {
                    FloatWindowManager.showPreviewWindow(getApplicationContext());
                } else {
                    FloatWindowManager.hidePreviewWindow(getApplicationContext(), null);
                }
                sendBroadcast(new Intent().setAction("cn.calvavel.pluLive.ui.camera"));
                // Camera toggles post CountEvent2 with 3 and message toggles post it with 2, so
                // subscribers can tell the two apart.
                EventBus.getDefault().post(new CountEvent2(3));
            }

            @Override
            public void onMessageToggled(boolean on) {
                if (on) {
                    FloatWindowManager.showMsgPreviewWindow(getApplicationContext(), 0, 0);
                } else {
                    // Turning messages off hides both the preview and the list window, while
                    // turning them on shows only the preview at 0,0.
                    FloatWindowManager.hideMsgPreviewWindow(getApplicationContext());
                    FloatWindowManager.hideMsgListWindow(getApplicationContext());
                }
                EventBus.getDefault().post(new CountEvent2(2));
            }

            @Override
            public void onPrivacyToggled(boolean on) {
                // Only mutes audio; CaptureState's privacy flag and the small-window icon are
                // updated only by the binder's setPrivacyMode.
                captureManager.setAudioMuted(on);
            }
        };
    }

    @Override
    public void showMessage(String msgForPush) {
        if (captureCallback != null) {
            captureCallback.showToast(msgForPush);
        }
        if (captureCallback != null) {
            captureCallback.showToast(msgForPush);
        }
    }

    @Override
    public void addChatMessage(PollMsgBean pollMsgBean) {
        if (pollMsgBean != null) {
            // Posts to EventBus only free chat (not guard-opening, cost 0) or interactive
            // messages. A non-interactive message costing 5 goes only to the float window, which
            // receives every non-null message.
            if ((pollMsgBean != null && !pollMsgBean.isOpenGuard() && pollMsgBean.getMoneyCost() == 0) || pollMsgBean.isInteractive()) {
                EventBus.getDefault().post(pollMsgBean);
            }
            if (floatWindow != null) {
                floatWindow.addChatMessage(pollMsgBean);
            }
        }
    }

    @Override
    public void addDoubleGift(PollMsgBean gift) {
        // A null gift skips only the log; it is still wrapped in a GiftItem, posted and forwarded.
        if (gift != null) {
            Logger2.error(">>>--addDoubleGift:" + gift.toString());
        }
        EventBus.getDefault().post(new GiftItem(gift));
        if (floatWindow != null) {
            floatWindow.addDoubleGift(gift);
        }
    }

    @Override
    public void addSuperGift(int result, PollMsgBean bean) {
        if (bean != null) {
            Logger2.error(">>>--addSuperGift:" + bean.toString());
        }
        EventBus.getDefault().post(new GiftItem(bean));
        if (floatWindow != null) {
            floatWindow.addSuperGift(result, bean);
        }
    }

    @Override
    public void onLiveEnd() {
        Logger2.error(">>>--onLiveEnd!");
        // Ignored unless capture is running. After stop's success callback clears running, a later
        // live-end event does nothing.
        if (CaptureState.running) {
            if (!AppUtils.isAppOnForeground(getApplicationContext())) {
                Logger2.error(">>>onLiveEnd-----!!!!");
                Intent intent = new Intent("cn.calvavel.pluLive.desktop.Start");
                // Sent with a receiver permission and only while the app is in the background, so
                // only receivers holding that permission get it.
                sendBroadcast(intent, "cn.calvavel.pluLive.permission.BROADCAST");
            }
            if (captureCallback != null) {
                captureCallback.hideLoading();
            }

            if (floatWindow != null) {
                floatWindow.onLiveEnd();
            }
        }
    }

    @Override
    public void showChatList(ChatListParams chatListParams) {
        if (floatWindow != null) {
            floatWindow.showChatList(chatListParams);
        }
    }

    @Override
    public void showSuperTips(PollMsgBean pollMsgBean) {
        if (floatWindow != null) {
            floatWindow.showSuperTips(pollMsgBean);
        }
    }

    @Override
    public void showRankList(boolean isShow, ArrayList<RankItem> list) {
        if (captureCallback != null) {
            captureCallback.showRankList(isShow, list);
        }
    }

    @Override
    public void onInteractMessage(PollMsgBean pollMsgBean) {
        // Only "interactiveinvite" messages go to EventBus; every message, null included, still
        // goes to the callback and the float window.
        if (pollMsgBean != null && "interactiveinvite".equals(pollMsgBean.getType())) {
            EventBus.getDefault().post(pollMsgBean);
        }
        if (captureCallback != null) {
            captureCallback.handleInteractMessage(pollMsgBean);
        }
        if (floatWindow != null) {
            floatWindow.onInteractMessage(pollMsgBean);
        }
    }

    @Override
    public void showPollTip(PollMsgBean pollMsgBean) {
        // pollMsgBean must not be null, since it is dereferenced just below. The float window gets
        // the tip whether or not a reward is attached.
        if (floatWindow != null) {
            floatWindow.showPollTip(pollMsgBean);
        }
        // A reward is shown only when the achieved-mission entity, its rewards and the host
        // rewards are all present; PollTaskProgress is posted with true in that case.
        if (pollMsgBean.getTaskAchievedMissionEntity() != null && pollMsgBean.getTaskAchievedMissionEntity().getRewards() != null
                && pollMsgBean.getTaskAchievedMissionEntity().getRewards().getHost() != null) {
            EventBus.getDefault().post(new PollTaskProgress(pollMsgBean, true));
            // Copies the mission stage and the host's rewards into a new bean for the bound view.
            RewardWithIndexBean rewardWithIndexBean = new RewardWithIndexBean();
            rewardWithIndexBean.setStage(pollMsgBean.getTaskAchievedMissionEntity().getStage());
            rewardWithIndexBean.setRewards(pollMsgBean.getTaskAchievedMissionEntity().getRewards().getHost());
            if (captureCallback != null && rewardWithIndexBean != null) {
                captureCallback.showReward(rewardWithIndexBean);
            }
        }
    }

    @Override
    public void showAnimation(AnimEntity2 animEntity) {
        if (captureCallback != null) {
            captureCallback.showAnimation(animEntity);
        }
    }

    @Override
    public void addPayDanmu(PollMsgBean pollMsgBean) {
        if (pollMsgBean != null) {
            // A null message only skips the log; it is still forwarded to the float window.
            Logger2.error(">>>--addPayDanmu:" + pollMsgBean.toString());
        }
        if (floatWindow != null) {
            floatWindow.addPayDanmu(pollMsgBean);
        }
    }

    @Override
    public void showError(int error) {
        Logger2.error(">>>--updateLikeCount:" + error);
        if (floatWindow != null) {
            // The error code reaches only the float window, not the bound view.
            floatWindow.showError(error);
        }
    }

    @Override
    public void updateOnlineCount(int onlineCount) {
        Logger2.error(">>>--updateOnlineCount:" + onlineCount);
        // CountEvent tags the online count with 1 and the subscriber count with 2.
        EventBus.getDefault().post(new CountEvent(1, onlineCount));
        if (floatWindow != null) {
            floatWindow.updateOnlineCount(onlineCount);
        }
    }

    @Override
    public void updateSubCount(int subCount) {
        EventBus.getDefault().post(new CountEvent(2, subCount));
        if (floatWindow != null) {
            floatWindow.updateSubCount(subCount);
        }
    }
    /**
     * Local binder handed to clients in onBind. shutdown() clears the view and stops the service,
     * startCapture() begins capture or streaming, and stop() ends it.
     */
    class CaptureBinder extends Binder implements CaptureController {

        @Override
        public void setConfig(CaptureView view) {
            // Replaces the view and capture listener each time it is called. If a live room is
            // active, entering the room with the stored ids starts the presenter's event flow into
            // this service.
            captureCallback = view;
            captureManager.setCaptureListener(new CaptureStateListener() {

                @Override
                public void onStateChanged(final int resultCode, final Intent data) {
                    if (captureCallback != null) {
                        captureCallback.showResult(resultCode, data);
                    }
                }

                @Override
                public void onStreamData(StreamAVOptions option) {
                    if (captureCallback != null) {
                        // The stream bitrate reaches the view as text through showError, for
                        // example "1500/Kbps".
                        captureCallback.showError(option.avBytesPs + "/Kbps");
                    }
                }
            });
            if (CaptureState.getInstance().isLiveActive()) {
                livePresenter.enterRoom(CaptureState.getInstance().getRoomId(), CaptureState.getInstance().getUserId());
            }
        }

        @Override
        public void shutdown() {
            captureCallback = null;
            stopSelf();
        }

        @Override
        public void startCapture() {
            // Without a live room this takes the UDP path; otherwise it starts or repositions a
            // live broadcast.
            if (!CaptureState.isLiveActive()) {
                startPcServer();
            } else {
                Logger2.error(">>>startRecording---CaputreWindowManager.isRecord:" + captureManager.isRecording());
                // A second call while already recording starts nothing and only re-lays out the
                // windows.
                if (!captureManager.isRecording()) {
                    CaptureState.running = true;
                    startForegroundNotification();
                    StartLiveEntity startLiveEntity = CaptureState.getInstance().getStartLiveEntity();
                    if (null != startLiveEntity) {
                        int[] size = CaptureUtils.getStreamPreset(CaptureState.getInstance().getResolutionLevel());
                        if (null != size) {
                            // Integer division by 1024. A preset value of 2097152 gives a bitrate
                            // of 2048, and any value under 1024 gives 0.
                            startLiveEntity.bitrate = size[3] / 1024;
                            // In landscape, size[0] becomes fw and size[1] fh; in portrait they
                            // swap. With a preset of 1280 and 720, landscape gives fw 1280 and fh
                            // 720, while portrait gives fw 720 and fh 1280.
                            if (orientation == 1) {
                                startLiveEntity.fh = size[1];
                                startLiveEntity.fw = size[0];
                            } else {
                                startLiveEntity.fh = size[0];
                                startLiveEntity.fw = size[1];
                            }
                        }
                        captureManager.startLive(startLiveEntity, new StartLiveUseCase.StartLiveCallback() {
                            @Override
                            public void onStartLiveResult(LivingRoomInfo livingRoomInfo) {
                                if (livingRoomInfo != null) {
                                    // Windows appear only for a non-null room result; a null
                                    // result shows nothing and reports no error.
                                    createWindow();
                                }
                            }

                            @Override
                            public void onStarted() {

                            }

                            @Override
                            public void onStartLiveError(int errorCode, Throwable throwable) {
                                if (captureCallback != null) {
                                    // The error code is forwarded with a fixed message and an
                                    // empty LivingRoomInfo.
                                    captureCallback.showLivingRoom(errorCode, "开启录屏失败，请重试", new LivingRoomInfo());
                                }
                            }
                        });
                    }
                } else {
                    // Reads the live configuration rather than the orientation field to choose how
                    // to reposition.
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        if (FloatWindowManager.floatWindow != null) {
                            FloatWindowManager.floatWindow.updateIconAndCancelHide();
                        }
                        if (FloatWindowManager.previewWindow != null) {
                            FloatWindowManager.previewWindow.resetPosition();
                        }
                    } else {
                        if (FloatWindowManager.floatWindow != null) {
                            FloatWindowManager.floatWindow.updateWindowPosition(true);
                        }
                        if (FloatWindowManager.bigWindow != null) {
                            FloatWindowManager.bigWindow.restorePosition();
                        }
                    }
                }
            }
        }

        @Override
        public void stop() {
            // The mode is read again here, so stop takes the path matching startCapture only if
            // CaptureState.isLiveActive() has not changed in between.
            if (!CaptureState.isLiveActive()) {
                stopPcServer();
            } else {
                Logger2.error("---------onStopRecord------");
                // Removes the foreground notification, and the flag reset lets the next start
                // promote the service again.
                stopForeground(true);
                foregroundStarted = false;
                if (captureManager != null) {
                    captureManager.stopCapture();
                    // stopLive runs only while the controller reports it is live; capture itself
                    // is stopped either way.
                    if (captureManager.isLive()) {
                        captureManager.stopLive(3, new LivingRoomUseCase.LivingRoomCallback() {
                            @Override
                            public void onLivingRoomLoaded(LivingRoomInfo livingRoomInfo) {
                                if (captureCallback != null) {
                                    captureCallback.showLivingRoom(0, "", livingRoomInfo);
                                }
                                // running is cleared only on success; after onLivingRoomError it
                                // stays true, so onLiveEnd still reacts.
                                CaptureState.running = false;
                            }

                            @Override
                            public void onLivingRoomError(Throwable throwable) {
                                if (captureCallback != null) {
                                    captureCallback.showLivingRoom(6, "", new LivingRoomInfo());
                                }
                            }
                        });
                    }
                }
            }
        }


        public void startPcServer() {
            Logger2.error(">>>startPcServer---CaputreWindowManager.isRecord:" + captureManager.isRecording());
            // Order matters: running is set and the service is promoted before the UDP stream and
            // capture start, then the window is created.
            if (!captureManager.isRecording()) {
                CaptureState.running = true;
                startForegroundNotification();
                livePresenter.startUdpStream();
                captureManager.startCapture();
                createWindow();
            } else {
                // When already recording, only the small window's icon is refreshed.
                if (FloatWindowManager.floatWindow != null) {
                    FloatWindowManager.floatWindow.updateIconAndCancelHide();
                }
            }
        }

        public void stopPcServer() {
            Logger2.error("---------stopPcServer------");
            stopForeground(true);
            foregroundStarted = false;
            if (livePresenter != null) {
                livePresenter.stopUdpStream();
            }
            if (captureManager != null) {
                captureManager.stopCapture();
            }
            // Always reports code 0 with an empty LivingRoomInfo to the view, then clears running.
            if (captureCallback != null) {
                captureCallback.showLivingRoom(0, "", new LivingRoomInfo());
            }
            CaptureState.running = false;
        }

        public void createWindow() {
            // Both start paths create their windows through here.
            createBigWindow();
        }


        @Override
        public void setPrivacyMode(boolean isOn) {
            // The same flag both mutes audio and marks privacy mode in CaptureState, so true means
            // muted and private.
            if (captureManager != null && null != captureManager) {
                // Applies the flag to the audio and to shared state, then refreshes the small
                // window's icon to match.
                captureManager.setAudioMuted(isOn);
                CaptureState.getInstance().setPrivacyOn(isOn);
                if (FloatWindowManager.floatWindow != null) {
                    FloatWindowManager.floatWindow.updateIconAndCancelHide();
                }
            }
        }

        @Override
        public boolean checkPermission(String message, String type, String title) {
            // Always returns false, whatever arguments are given.
            return false;
        }

        @Override
        public void release() {
            // Like reset, this rebuilds the camera preview when it is showing and broadcasts the
            // camera UI action.
            showCaptureWindow();
        }

        @Override
        public void stopInvite(String channelName) {
            if (livePresenter != null) {
                livePresenter.stopInvite();
            }
        }

        @Override
        public void setScale(float scaleX, float scaleY) {
        }

        @Override
        public void reset() {
            // Same behaviour as release: showCaptureWindow rebuilds the preview when it is
            // showing.
            showCaptureWindow();
        }
    }
}
