/*
 * Runs a bound Android service that streams the device screen over WebRTC and keeps the floating
 * control windows and the foreground notification in step with the connection. A client binds,
 * receives the ServiceBinder, registers its view with setView, then calls startRecording with a
 * RtcScreenBean and the screen-projection result intent. startRecording builds an RtcShowScreen
 * session with this service as its event handler. onConnectedToRoom then creates the screen
 * capturer and the peer connection, and onNotifyMessage turns status codes into CaptureState flags
 * and view tags. Teardown goes through the binder's disconnect, which sends a stop signal through
 * the injected RtcStopSender, drops the session and hides every window. Orientation is pushed into
 * static FloatWindowManager fields that the windows read.
 */
package com.selterel.tga.clean.capture_web_rtc.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.projection.MediaProjection;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.selterel.sputils.util.DensityUtil;
import com.selterel.sputils.util.Logger2;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.mvp.Presenter;
import com.selterel.tga.clean.base.service.MvpService;
import com.selterel.tga.clean.capture.CaptureState;
import com.selterel.tga.clean.capture.window.BigFloatWindowView;
import com.selterel.tga.clean.capture.window.FloatWindowManager;
import com.selterel.tga.clean.capture_web_rtc.PcScreenView;
import com.selterel.tga.clean.capture_web_rtc.capture.DelegatingVideoRenderer;
import com.selterel.tga.clean.capture_web_rtc.capture.RtcScreenBean;
import com.selterel.tga.clean.di.base.ComponentBase;
import com.selterel.tga.clean.di.ScreenServiceComponent;
import com.selterel.tga.clean.di.ServiceComponent;
import com.selterel.tga.utils.PluLogUtil;
import com.calvavel.apprtc.AppRTCClient;
import com.calvavel.apprtc.PeerConnectionClient;
import com.calvavel.apprtc.RtcShowScreen;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import javax.inject.Inject;

import org.webrtc.EglBase;
import org.webrtc.ScreenCapturerAndroid;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoRenderer;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class RtcScreenService extends MvpService<ScreenServiceComponent, RtcStopSender> implements RtcScreenView, RtcShowScreen.EventHandler {
    private static String logTag = "RtcScreenService--";
    @Inject
    RtcStopSender sender;
    @Inject
    DensityUtil screenInfo;
    private ServiceBinder binder;
    private Notification notification;
    /**
     * Held weakly so the service does not keep the view alive; while it is null or cleared, view
     * updates are silently dropped.
     */
    private WeakReference<PcScreenView> viewRef;
    /**
     * Rebuilt from the current bean by startRecording whenever showScreen is null, so a new bean
     * takes effect only after a disconnect.
     */
    private PeerConnectionClient.PeerConnectionParameters peerParams;
    /**
     * Non-null from the first startRecording until disconnect clears it; a null value makes the
     * next startRecording rebuild the parameters and the session.
     */
    private RtcShowScreen showScreen = null;
    private AppRTCClient.RoomConnectionParameters roomParams;
    private EglBase eglBase;
    private RtcScreenBean screenBean;
    /**
     * Stored by startRecording and read back by createCapturer through the binder, so it must be
     * set before the room connects.
     */
    private Intent projectionIntent;
    private int orientation;//1 横屏，0 竖屏
    private BigFloatWindowView.RecordListener windowListener;//悬浮窗操作监听

    @NonNull
    @Override
    public ScreenServiceComponent createComponent(@NonNull ServiceComponent serviceComponent) {
        // Delegates to injectComponent, which fills sender and screenInfo as a side effect.
        return injectComponent(serviceComponent);
    }

    @Override
    public RtcStopSender createPresenter() {
        // Returns the injected field, so the presenter is the same object that sends stop signals;
        // it is null if called before injection.
        return getSender();
    }

    /**
     * Lazily creates one EGL context for the service's lifetime; onCreate forces creation, and
     * onConnectedToRoom hands its context to the peer connection.
     */
    private EglBase getEglBase() {
        if (eglBase == null) {
            eglBase = EglBase.create();
        }
        return eglBase;
    }

    /**
     * onDestroy clears the field, so a bind after destruction gets a fresh binder.
     */
    private ServiceBinder getBinder() {
        if (binder == null) {
            binder = new ServiceBinder();
        }
        return binder;
    }

    @NonNull
    public ScreenServiceComponent injectComponent(@NonNull ServiceComponent serviceComponent) {
        // Gets the screen-service subcomponent and injects this service into it, which sets sender
        // and screenInfo.
        ScreenServiceComponent component = serviceComponent.getScreenServiceComponent();
        component.inject(this);
        return component;
    }


    public RtcStopSender getSender() {
        return sender;
    }

    @Override
    @Nullable
    public IBinder onBind(Intent paramIntent) {
        // Every client receives the same binder instance, so all of them share one session and one
        // view slot.
        return getBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Seeds orientation and the FloatWindowManager sizes from the current configuration before
        // any change callback arrives.
        updateOrientation(screenInfo.isLandscape(this));
        getEglBase();
        getBinder();
    }

    @Override
    public int onStartCommand(Intent paramIntent, int flags, int startId) {
        PluLogUtil.eLog(logTag + ">>>onStartCommand");
        // Logs the request; the value returned by the superclass tells the system how to restart
        // the service.
        return super.onStartCommand(paramIntent, 1, 1);
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        PluLogUtil.eLog(logTag + ">>>unbindService");
        super.unbindService(conn);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PluLogUtil.eLog(logTag + "rtc-state==onDestroy");
        // Window removal is only posted to the main thread, so it can finish after the rest of
        // this teardown.
        hideFloatWindow();
        onClear();
        if (binder != null) {
            // Sends the stop signal (once per sender), closes the session and posts window removal
            // again before the binder is dropped.
            binder.disconnect();
            binder = null;
        }
        if (viewRef != null) {
            viewRef = null;
        }
        notification = null;
        // Clears the shared capture state so that a later service instance starts clean.
        CaptureState.reset();
    }

    //横竖屏切换的时候手动处理小窗的位置
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientations other than landscape or portrait leave the orientation field unchanged, and
        // the isPaused assignment below then repeats the previous value.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Logger2.error(logTag + ">>>onConfigurationChanged + landscape");
            orientation = 1;
            updateOrientation(true);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) { //竖屏
            Logger2.error(logTag + ">>>onConfigurationChanged + portrait");
            orientation = 0;
            updateOrientation(false);
        }

        // Windows are laid out again after updateOrientation has swapped xPosition and
        // screenHeight, so they use the new dimensions.
        if (FloatWindowManager.floatWindow != null) {
            FloatWindowManager.floatWindow.updateIconAndCancelHide();
            FloatWindowManager.floatWindow.updateWindowPosition(true);
        }
        if (FloatWindowManager.bigWindow != null) {
            FloatWindowManager.bigWindow.restorePosition();
        }
        FloatWindowManager.isPaused = orientation == 1;

        Logger2.error(">>>onConfigurationChanged + isLand:" + (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE));
    }


    @Override
    public void onConnectedToRoom(AppRTCClient.SignalingParameters params) {
        // Runs once signalling has connected; the capturer wraps projectionIntent, so
        // startRecording must have stored it and the binder must still exist.
        VideoCapturer capturer = createCapturer();
        // Local frames go to a DelegatingVideoRenderer, while the remote callback discards every
        // frame, because only sending matters here.
        showScreen.createPeerConnection(getEglBase().getEglBaseContext(), new DelegatingVideoRenderer(), new VideoRenderer.Callbacks() {
            @Override
            public void renderFrame(VideoRenderer.I420Frame frame) {
            }
        }, capturer);
    }

    @Override
    public void onNotifyMessage(RtcShowScreen.RtcMsgCode msg, String tail) {
        // Maps each status code to a view tag and the shared running flag. For example,
        // Error_NetRefuse gives "connect_error" with running set to false. Codes not listed leave
        // the tag empty, and the empty string is still forwarded because notifyView rejects only
        // null.
        PluLogUtil.eLog(logTag + "rtc-state-onNotifyMessage==" + msg);
        String tag = "";
        switch (msg) {
            case Connect_Start:
                tag = "start_connect";
                CaptureState.getInstance().running = false;

                break;
            case Connect_Success:
                tag = "connect_success";
                CaptureState.getInstance().running = true;
                if (binder != null) {
                    // The big window is shown only while a binder exists; showWindow itself posts
                    // the work to the main thread.
                    binder.showWindow();
                }

                // A one-item Observable runs showForegroundNotification on the main thread,
                // whatever thread delivered the event.
                Observable.just("")
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String value) {
                                showForegroundNotification();
                            }
                        });
                break;
            case RTC_Working:
                tag = "connecting";
                CaptureState.getInstance().running = true;
                break;
            case Error_RtcError:
                tag = "connect_error";
                CaptureState.getInstance().running = false;
                break;
            case Error_NetRefuse:
                tag = "connect_error";
                CaptureState.getInstance().running = false;
                break;
            default:
                break;
        }
        notifyView(tag);
    }

    @Override
    public void onPeerDisconnect() {
        PluLogUtil.eLog(logTag + "rtc-state==onPeerDisconnect");
        PluLogUtil.eLog(logTag + "断开连接");
        // The view hears "connect_break" only when the binder is still alive, so a disconnect
        // after onDestroy stays silent.
        onClear();
        if (binder != null) {
            binder.disconnect();
            notifyView("connect_break");
        }
    }

    @Override
    public void onUpdateEncoderStatistics(final HashMap<String, String> stats) {
        Observable.just("")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String value) {
                        // Attachment is checked on the main thread at delivery time, because the
                        // view can go away after the event is posted.
                        if (isViewAttached() && stats != null) {
                            viewRef.get().showStats(stats);
                        }
                    }
                });
    }

    //用来改变View的状态
    public void notifyView(final String msg) {
        // Checks attachment before posting and again on the main thread after re-reading viewRef,
        // because the reference can be cleared or replaced in between.
        if (isViewAttached() && msg != null) {
            Observable.just("")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String value) {
                            WeakReference<PcScreenView> ref = viewRef;
                            PcScreenView view = ref != null ? ref.get() : null;
                            if (view != null) {
                                view.onConnectionState(msg);
                            }
                        }
                    });
        }
    }

    public boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    @TargetApi(21)
    private VideoCapturer createCapturer() {
        // The projection callback only logs, so a revoked capture permission does not end the
        // session from here.
        return new ScreenCapturerAndroid(
                binder.getProjectionIntent(), new MediaProjection.Callback() {
            @Override
            public void onStop() {
                PluLogUtil.eLog(logTag + "User revoked permission to capture the screen.");
            }
        });
    }

    //设置为前台Service
    private void showForegroundNotification() {
        // Builds and starts the notification only while none exists; stopCapture and onDestroy
        // clear it, so the next successful connection builds a new one.
        if (notification == null) {
            Intent intent = new Intent("cn.calvavel.pluLive.desktop.Start");
            // Tapping the notification sends a broadcast with this action rather than opening an
            // activity.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
            notification = new Notification.Builder(this)
                    .setAutoCancel(true)
                    .setContentTitle("星河视频")
                    .setContentText("正在录制屏幕...")
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.drawable.icon)
                    .setWhen(System.currentTimeMillis())
                    .build();
            notification.flags = Notification.FLAG_ONGOING_EVENT;
            // A failure in startForeground is printed and ignored, so streaming continues without
            // foreground status.
            try {
                startForeground(97789, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onClear() {
    }

    //隐藏应用所有window
    private void hideFloatWindow() {
        // Removal runs on the main thread, and callers return without waiting for it.
        Observable.just("")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String value) {
                        // 直接隐藏所有window
                        FloatWindowManager.removeAll(getApplicationContext());
                    }
                });
    }

    //显示大的Window
    private void showBigWindow() {
        //创建悬浮窗操作监听
        if (windowListener == null) {
            createWindowListener();
        }

        // A missing listener is created first, so the big window always receives a non-null
        // listener.
        Logger2.error(">>>>onCreateBigWindow------");
        //创建前移除小窗
        if (FloatWindowManager.floatWindow != null) {
            // The small window is hidden before the big one is shown, so the two are never visible
            // together.
            FloatWindowManager.hideSmallWindow(getApplicationContext());
        }
        FloatWindowManager.showBigWindow(getApplicationContext(), BigFloatWindowView.endY);
        // The listener is attached only if showBigWindow actually produced a window.
        if (FloatWindowManager.bigWindow != null) {
            FloatWindowManager.bigWindow.setRecordInterface(windowListener);
        }
        if (CaptureState.isLiveActive()) {
            // Places the message list at the left padding, with its bottom edge one vertical
            // margin above the screen bottom. For example, with screenHeight 1920, a height of 300
            // and a margin of 16, y = 1920 - 316 = 1604.
            float x = (float)getResources().getDimensionPixelOffset(R.dimen.half_padding);
            float y = FloatWindowManager.screenHeight - (float)(getResources().getDimensionPixelOffset(R.dimen.float_msg_total_height)
                    + getResources().getDimensionPixelOffset(R.dimen.activity_vertical_margin));
            FloatWindowManager.showMsgListWindow(getApplicationContext(), x, y);
            CaptureState.getInstance().setMessageOn(true);
        }

    }

    //创建操作监听
    private void createWindowListener() {
        // Only the privacy toggle acts: it switches the static secrecy mode whose bitmaps
        // startRecording installs, and it does nothing while no session exists.
        windowListener = new BigFloatWindowView.RecordListener() {
            @Override
            public void onMessageToggled(boolean isOpen) {

            }

            @Override
            public void onPrivacyToggled(boolean isOpen) {
                if (showScreen != null) {
                    RtcShowScreen.setSecrecyMode(isOpen);
                }
            }

            @Override
            public void onCameraToggled(boolean isOpen) {

            }
        };
    }


    //根据横竖屏分别处理小窗位置
    private void updateOrientation(boolean isLand) {
        // The longer screen side becomes xPosition in landscape and screenHeight in portrait. With
        // a 1080 by 1920 screen, landscape gives xPosition 1920 and screenHeight 1080, whichever
        // way screenInfo reports the sides.
        orientation = isLand ? 1 : 0;
        FloatWindowManager.isPaused = isLand;
        if (isLand) {
            FloatWindowManager.xPosition = Math.max(screenInfo.getScreenHeight(), screenInfo.getScreenWidth());
            FloatWindowManager.screenHeight = Math.min(screenInfo.getScreenHeight(), screenInfo.getScreenWidth());
        } else {
            FloatWindowManager.xPosition = Math.min(screenInfo.getScreenHeight(), screenInfo.getScreenWidth());
            FloatWindowManager.screenHeight = Math.max(screenInfo.getScreenHeight(), screenInfo.getScreenWidth());
        }
    }


    /**
     * The binder's methods act directly on the enclosing service's fields, so every bound client
     * drives the same session.
     */
    public class ServiceBinder extends Binder {

        public void setView(PcScreenView view) {
            // Replaces any earlier view; only the most recently set view receives state and
            // statistics.
            viewRef = new WeakReference<>(view);
        }

        public void stopCapture() {
            PluLogUtil.eLog(logTag + "rtc-state==stopCaptureService");
            // This call sends the signal, so the send inside disconnect is skipped by the sender's
            // one-shot guard.
            sender.sendStopSignal(screenBean);
            disconnect();
            // Leaves the foreground and clears the notification before stopSelf, so a later
            // session shows a fresh one.
            stopForeground(true);
            notification = null;
            stopSelf();
        }

        //开始直播，先检测是否在直播
        public void startRecording(RtcScreenBean screenBean, Intent outIntent) {
            // The bean and intent are stored even when a session is already working, in which case
            // only "connect_success" is reported. The height is passed before the width when the
            // parameters are built.
            PluLogUtil.eLog(logTag + "rtc-state-startRecording==");
            RtcScreenService.this.screenBean = screenBean;
            RtcScreenService.this.projectionIntent = outIntent;
            //当前不在直播
            if (showScreen == null || showScreen.getStatus() != RtcShowScreen.RtcConnStatus.Working) {
                //设置参数
                if (peerParams == null || showScreen == null) {
                    peerParams = RtcShowScreen.defaultConnectionParameters(screenBean.getVideo_height(), screenBean.getVideo_width(), screenBean.getVideo_fps(), screenBean.getVideo_bps(), screenBean.getVideo_code_type(), screenBean.isVideo_hard_code(), screenBean.isVideo_fec());
                }
                if (roomParams == null || showScreen == null) {
                    roomParams = RtcShowScreen.defaultRoomParameters(screenBean.getRoom_id(), screenBean.getRomm_name());
                }
                try {
                    // The handler is registered and the privacy bitmaps are loaded before the
                    // factory is created, and secrecy starts switched off for each new session.
                    if (showScreen == null) {
                        showScreen = new RtcShowScreen();
                        showScreen.setEventHandler(RtcScreenService.this);
                        Resources r = getResources();
                        Bitmap liveBitmap = BitmapFactory.decodeResource(r, R.mipmap.bg_live_capture_privacy);
                        Bitmap pcBitmap = BitmapFactory.decodeResource(r, R.mipmap.bg_pc_capture_privacy);
                        RtcShowScreen.setSecrecyBitmap(liveBitmap, pcBitmap);
                        RtcShowScreen.setSecrecyMode(false);
                        showScreen.createPeerConnectionFactory(getApplicationContext(), peerParams, roomParams);
                    }
                    // Runs for both new and existing non-working sessions; a successful room
                    // connection comes back through onConnectedToRoom.
                    showScreen.startCall();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure while building or starting the call is reported to the view as
                    // "connect_error".
                    notifyView("connect_error");
                }
            } else {
                notifyView("connect_success");
            }

        }

        //停止直播
        public void disconnect() {
            PluLogUtil.eLog(logTag + "rtc-state-disconnect-befor==");
            // The stop signal goes out before the session is torn down; the sender ignores a null
            // bean or a signal it has already sent.
            sender.sendStopSignal(screenBean);
            if (showScreen != null) {
                showScreen.disconnect();
                // Clearing the session makes the next startRecording rebuild the parameters, the
                // factory and the handler.
                showScreen = null;
                PluLogUtil.eLog(logTag + "rtc-state-disconnect-disconnect==");
            }
            hideFloatWindow();
        }

        //开始调起悬浮窗
        public void showWindow() {
            // Posts showBigWindow to the main thread, because window calls are made from there.
            Observable.just("")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String value) {
                            showBigWindow();
                        }
                    });
        }

        public Intent getProjectionIntent() {
            return projectionIntent;
        }


    }

}
