/*
 * Runs a screen-capture live session. startLive asks the room-flow use case to start a room; on
 * result code 1 it stores the entity and upstream URL in the CaptureState singleton and calls
 * startCapture. startCapture prepares the capture engine on a worker thread, then binds a
 * MediaProjection virtual display to the engine's input surface. Engine events arrive in
 * captureCallback, which starts reconnect on disconnect codes, stops capture on encoder failures
 * and forwards connect success. reconnect retries every five seconds until a restart succeeds or
 * the retry count hits its limit, and final outcomes reach the listener as state -99 through
 * sendEndEvent.
 */
package com.selterel.tga.clean.capture.screen;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.text.TextUtils;
import android.view.Display;

import com.selterel.basedomain.biz.m.LiveRoomFlowUseCase;
import com.selterel.basedomain.biz.m.LivingRoomUseCase;
import com.selterel.basedomain.biz.m.StartLiveUseCase;
import com.selterel.basedomain.config.AppConstants;
import com.selterel.basedomain.dagger.qualifier.ContextLevel;
import com.selterel.basedomain.entity.LivingRoomInfo;
import com.selterel.basedomain.entity.clean.StartLiveEntity;
import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.sputils.util.Logger2;
import com.selterel.sputils.util.StorageUtils;
import com.selterel.streamproxy.data.StreamAVOptions;
import com.selterel.tga.R;
import com.selterel.tga.clean.capture.CaptureState;
import com.selterel.tga.clean.event.CountEvent2;
import com.selterel.tga.clean.push.stream.control.LiveStreamController;
import com.selterel.tga.log.ActivityStack;
import com.selterel.tga.view.MyDialog;
import com.selterel.utils.span.AppUtils;
import com.calvavel.screencapture.capture.CaptureFactory;
import com.calvavel.screencapture.listener.CaptureStateListener;
import com.calvavel.screencapture.media.MediaInterface;
import com.calvavel.screencapture.media.RtmpMediaBuildParameter;
import com.calvavel.screencapture.media.UdpMediaBuildParameter;
import com.calvavel.screencapture.utils.CaptureUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 屏幕录制直播相关,启动直播获取推流地址,开始录制,数据回调,断开重推,结束直播 等
 */
public class ScreenCaptureImp implements ScreenCaptureController {
    /**
     * Receives connect success, each reconnect result and every end event; while it is null, all
     * of those notifications are dropped.
     */
    private CaptureStateListener listener;
    private Context context;
    private LiveRoomFlowUseCase liveInteractor;
    /**
     * Becomes true only after engine init returns a non-negative value and start is called, or
     * after a reconnect restart succeeds; stopCapture and setAudioMuted act only while it is true.
     */
    private boolean recording = false;
    /**
     * True from a start result with code 1 until stopLive, a start error or any later non-success
     * result; reconnect refuses to begin while it is false.
     */
    private boolean liveStarted = false;
    /**
     * Set by cancel and cleared only in the constructor, so once cancel is called every later
     * start result takes the error branch.
     */
    private boolean cancelled = false;
    /**
     * Kept so that a second startLive is ignored while an earlier request is still subscribed.
     */
    private Subscription startSubscription;
    /**
     * Subscribed while a reconnect loop is running, which keeps a second disconnect event from
     * starting a parallel loop.
     */
    private Subscription reconnectSubscription;
    private MediaProjectionManager projectionManager = null;
    /**
     * Created lazily by createMediaProjection and reused by startProjection until
     * releaseProjection stops it and sets it to null.
     */
    private MediaProjection mediaProjection = null;
    private VirtualDisplay virtualDisplay = null;
    private Display display = null;
    /**
     * Worker thread that performs engine init; startCapture does not start another one while this
     * thread is alive.
     */
    private Thread captureThread = null;
    // 重连次数
    private static int reconnectCount = 0;
    // 与服务器连续失败次数
    private int consecutiveFailCount = 0;
    // 网络测速
    private float networkSpeed = 0;

    /**
     * Only the context and the use case are injected; the use case also receives the start and
     * reconnect subscriptions through addSubscription.
     */
    @Inject
    public ScreenCaptureImp(@ContextLevel Context context, LiveRoomFlowUseCase liveInteractor) {
        this.context = context;
        this.liveInteractor = liveInteractor;
        cancelled = false;
    }

    /**
     * The capture engine always reports to captureCallback, not to this listener; this listener
     * only gets what captureCallback and sendEndEvent pass on, so it can be replaced at any time.
     */
    @Override
    public void setCaptureListener(CaptureStateListener captureListener) {
        listener = captureListener;
    }

    @Override
    public boolean isRecording() {
        return recording;
    }

    @Override
    public boolean isLive() {
        return liveStarted;
    }

    @Override
    public void startCapture() {
        final String mCaptureFullPath = CaptureState.getInstance().getStreamUrl();
        // Capture starts only when CaptureState holds a non-empty stream URL, even though the UDP
        // branch below sends to the stream key instead; a call made while a previous worker is
        // alive is ignored.
        if (!TextUtils.isEmpty(mCaptureFullPath) && (captureThread == null || !captureThread.isAlive())) {

            // The value passed as bitrate is getBitrate() times 1000, e.g. 1500 becomes 1500000.
            final int mBitrate = CaptureState.getInstance().getBitrate() * 1000;
            // Engine init, projection setup and the recording flag all run on this worker thread,
            // not on the caller's thread.
            captureThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    int res;
                    Bitmap privacy;
                    // Default privacy image; in the live branch it is replaced by another drawable
                    // when CaptureState.isPortrait() is true.
                    int id = R.drawable.bg_live_capture_privacy;
                    // Watermark file path under the app's external file storage, passed to the
                    // RTMP and UDP parameter builders alike.
                    String path = StorageUtils.getExternalFilePath(context, AppConstants.PropKeys.waterMarkPath);
                    // An active live pushes over RTMP to the stream URL, sized by retry count and
                    // mode; otherwise it pushes over UDP to the stream key with a fixed
                    // getCaptureSize(6, 4).
                    if (CaptureState.isLiveActive()) {
                        // Width is index 0 and height is index 1, as they are passed to
                        // setVideoParameter below.
                        int[] Resolution = CaptureUtils.getCaptureSize(CaptureState.getInstance().getResolutionLevel(), CaptureState.getInstance().getMode());
                        Logger2.error(">>>onStartRecord------mCaptureFullPath:" + mCaptureFullPath + "   {Resolution[0]:" + Resolution[0] + ", Resolution[1]}:" + Resolution[1] + "   mBitrate:" + mBitrate);

                        if (CaptureState.isPortrait()) {
                            id = R.drawable.bg_pc_capture_privacy;
                        }

                        privacy = BitmapFactory.decodeResource(context.getResources(), id);
                        MediaInterface.MediaBuildParameter parameter = new RtmpMediaBuildParameter(
                                mCaptureFullPath, captureCallback, privacy, path);
                        // The first argument is fixed at 20 in both branches; only the bitrate and
                        // the size differ between them.
                        parameter.setVideoParameter(20, mBitrate, Resolution[0], Resolution[1]);
                        res = CaptureFactory.create().init(parameter);
                    } else {
                        privacy = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_live_capture_privacy);

                        final int ArrayResolution[] = CaptureUtils.getCaptureSize(6, 4);
                        MediaInterface.MediaBuildParameter parameter = new UdpMediaBuildParameter(
                                CaptureState.getInstance().getStreamKey(), 7000, captureCallback, privacy, path);
                        parameter.setVideoParameter(20, mBitrate, ArrayResolution[0], ArrayResolution[1]);
                        res = CaptureFactory.create().init(parameter);
                    }

                    // On a negative init result nothing else happens: recording stays false, no
                    // projection is made and the listener is not told.
                    if (res >= 0) {
                        // startProjection reads the engine's input surface, so it has to follow
                        // init, and it runs before start is called.
                        startProjection();
                        CaptureFactory.create().start();
                        recording = true;
                    }
                }
            });
            captureThread.start();
        }
    }

    /**
     * Releases the projection before stopping the engine and swallows any exception, so recording
     * is always cleared. The worker thread is interrupted and dropped even if recording never
     * began, which lets the next startCapture create a new one.
     */
    @Override
    public void stopCapture() {
        if (recording) {
            try {
                releaseProjection();
                CaptureFactory.create().stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            recording = false;
        }

        if (captureThread != null) {
            captureThread.interrupt();
            captureThread = null;
        }
    }

    @Override
    public void startLive(final StartLiveEntity startLiveEntity, final StartLiveUseCase.StartLiveCallback callback) {
        // A finished or unsubscribed earlier request allows a new one; the work runs on the io
        // scheduler and results come back on the main thread.
        if (startSubscription == null || startSubscription.isUnsubscribed()) {
            startSubscription = liveInteractor
                    .buildLiveRoomFlow(new StartLiveUseCase.StartLiveParams(startLiveEntity), null)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new WeakSubscriber<LivingRoomInfo>() {
                        @Override
                        public void handleNext(LivingRoomInfo information) {
                            super.handleNext(information);
                            // A null result leaves the code at -1, which falls through to the
                            // error callback with type 4.
                            int code = -1;
                            liveStarted = false;
                            if (information != null) {
                                code = information.getResult();
                            }
                            // Code 1 is the only success path; -12 opens the conflict dialog; any
                            // other code, or any result that arrives after cancel, reports error
                            // type 4.
                            if (code == 1 && !cancelled) {
                                liveStarted = true;
                                // CaptureState.running is the static flag that reconnect checks
                                // together with liveStarted.
                                CaptureState.running = true;
                                CaptureState.getInstance().setStartLiveEntity(startLiveEntity);
                                // The upstream URL has to be stored before startCapture, which
                                // reads it back from CaptureState.
                                CaptureState.getInstance().setStreamUrl(information.getUpStreamUrl());
                                startCapture();

                                if (callback != null) {
                                    callback.onStartLiveResult(information);
                                }
                            } else if (code == -12 && !cancelled) {
                                showLiveConflictDialog(callback);
                            } else {
                                if (callback != null) {
                                    callback.onStartLiveError(4, null);
                                }
                            }
                        }

                        @Override
                        public void handleError(Throwable e) {
                            super.handleError(e);
                            liveStarted = false;
                            if (callback != null) {
                                callback.onStartLiveError(4, e);
                            }
                        }
                    });

            // Handed to the use case through addSubscription, the same way the reconnect
            // subscription is.
            liveInteractor.addSubscription(startSubscription);
        }
    }

    /**
     * Clears liveStarted at once, before the server replies, so no new reconnect loop can begin;
     * capture itself is not stopped here. The room id comes from CaptureState.
     */
    @Override
    public void stopLive(int endType, final LivingRoomUseCase.LivingRoomCallback callback) {
        liveStarted = false;
        if (liveInteractor != null) {
            liveInteractor.fetchLivingRoomOnIo(
                    new LivingRoomUseCase.LivingRoomParams(endType,
                            CaptureState.getInstance().getRoomId(), LiveStreamController.buildStreamTag(101)),
                    new LivingRoomUseCase.LivingRoomCallback() {
                        @Override
                        public void onLivingRoomLoaded(LivingRoomInfo livingRoomInfo) {
                            if (callback != null) {
                                callback.onLivingRoomLoaded(livingRoomInfo);
                            }
                        }

                        @Override
                        public void onLivingRoomError(Throwable e) {
                            if (callback != null) {
                                callback.onLivingRoomError(e);
                            }
                        }
                    });
        }
    }

    /**
     * Only sets a flag: later startLive results report error 4 instead of starting capture, and
     * nothing already running is stopped.
     */
    @Override
    public void cancel() {
        cancelled = true;
    }

    /**
     * Muting pauses the capture engine and unmuting resumes it; either way CountEvent2(1) is
     * posted on the default EventBus. While not recording the call is ignored and no event is
     * posted.
     */
    @Override
    public void setAudioMuted(boolean muted) {
        if (recording) {
            if (muted) {
                CaptureFactory.create().pause();
            } else {
                CaptureFactory.create().resume();
            }
            EventBus.getDefault().post(new CountEvent2(1));
        }
    }


    /**
     * Maps engine state codes. -2 and -9 start the reconnect loop; -3 and -4 stop capture and send
     * end types 7 and 8; 2 resets the reconnect count and is forwarded to the listener; any other
     * code is dropped.
     */
    private CaptureStateListener captureCallback = new CaptureStateListener() {
        @Override
        public void onStateChanged(int requestCode, Intent data) {
            switch (requestCode) {
                case -2:
                case -9:
                    Logger2.error(">>>Receive Broadcast event disconnect!!---" + requestCode);
                    reconnect();
                    break;
                case -3:
                    Logger2.info("Receive Broadcast audio encoder failed");
                    stopCapture();
                    sendEndEvent(7, "编码失败，推流结束");
                    break;
                case -4:
                    Logger2.info("Receive Broadcast video encoder failed");
                    stopCapture();
                    sendEndEvent(8, "编码失败，推流结束");
                    break;
                case 2:
                    Logger2.info("Receive Broadcast connect success");
                    // The count is static, so resetting it here also affects any other instance;
                    // the next disconnect then starts again from zero retries.
                    reconnectCount = 0;
                    if (listener != null) {
                        listener.onStateChanged(requestCode, data);
                    }
                    break;
            }
        }

        // Stream data callbacks are ignored.
        @Override
        public void onStreamData(StreamAVOptions streamAVOptions) {
        }
    };

    /**
     * 重推,intent添加ReconnectCount
     */
    public void reconnect() {
        // Starts only if no loop is running, CaptureState.running is set and liveStarted is true.
        // Capture is stopped first; after that, one attempt is made every 5000 ms on the io
        // scheduler. Example: starting from a count of 0, ticks 1 to 10 raise it to 10 and each
        // emits -1; tick 11 sees 10, resets the count to 0 and emits -10, which ends the loop. A
        // successful restart ends the loop earlier.
        if ((reconnectSubscription == null || reconnectSubscription.isUnsubscribed())
                && CaptureState.running && liveStarted) {
            stopCapture();
            // One Intent is shared by every tick so the listener always sees the current
            // ReconnectCount extra; the extra is removed at the start of each tick, so a -10
            // result carries none.
            final Intent reconnectIntent = new Intent();
            reconnectSubscription = Observable
                    .interval(5000, 5000, TimeUnit.MILLISECONDS, Schedulers.io())
                    .flatMap(new Func1<Long, Observable<Integer>>() {
                        @Override
                        public Observable<Integer> call(Long aLong) {
                            reconnectIntent.removeExtra("ReconnectCount");
                            int resultCode;
                            Logger2.error(">>>reconnect " + reconnectCount + " times，max is 5！！！");
                            if (reconnectCount >= 10) {
                                reconnectCount = 0;
                                // At the give-up point, and only while the app is not in the
                                // foreground, a broadcast that requires a permission is sent
                                // before -10 is emitted.
                                if (!AppUtils.isAppInForeground(context)) {
                                    Logger2.error(">>>onLiveEnd---弹出主界面--!!!!");
                                    Intent stopIntent = new Intent("cn.calvavel.pluLive.desktop.Start");
                                    context.sendBroadcast(stopIntent, "cn.calvavel.pluLive.permission.BROADCAST");
                                }
                                resultCode = -10;
                            } else {
                                reconnectCount++;
                                // consecutiveFailCount is reset only when it reaches 8 below,
                                // never on success, so it keeps counting across separate reconnect
                                // loops.
                                consecutiveFailCount++;
                                reconnectIntent.putExtra("ReconnectCount", reconnectCount);
                                resultCode = -1;
                            }
                            return Observable.just(resultCode);
                        }
                    })
                    .doOnNext(new Action1<Integer>() {
                        void handleResult(Integer resultCode) {
                            if (resultCode == -1) {
                                // When 8 or more attempts have been counted and networkSpeed is
                                // 5.0 or less, the count is reset and the live ends with type 10
                                // instead of a restart. For example, the eighth -1 tick with a
                                // speed of 0 sends that end event.
                                if (consecutiveFailCount >= 8 && networkSpeed <= 5.0f) {
                                    consecutiveFailCount = 0;
                                    sendEndEvent(10, "录屏直播失败，请检查网络环境及手机情况");
                                } else if (CaptureFactory.create().restart() >= 0) {
                                    recording = true;
                                    startProjection();
                                    Logger2.error(">>>reconnect suc count = " + reconnectCount);
                                } else {
                                    // A failed restart leaves recording false, so this stopCapture
                                    // only drops the worker thread and the loop keeps ticking.
                                    stopCapture();
                                    Logger2.error(">>>reconnect fail count = " + reconnectCount);
                                }
                            }
                        }

                        @Override
                        public void call(Integer resultCode) {
                            handleResult(resultCode);
                        }
                    }).onErrorResumeNext(new Func1<Throwable, Observable<Integer>>() {
                        @Override
                        public Observable<Integer> call(Throwable throwable) {
                            return fallbackOnError(throwable);
                        }

                        public Observable<Integer> fallbackOnError(Throwable e) {
                            Logger2.error(">>>ScreenCaptureImp---onErrorResumeNext:" + e.toString());
                            return Observable.just(-10);
                        }
                    }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new WeakSubscriber<Integer>() {
                        @Override
                        public void handleError(Throwable e) {
                            super.handleError(e);
                            Logger2.error(">>>ScreenCaptureImp---onSafeError:" + e.toString());
                            unsubscribe();
                        }

                        @Override
                        public void handleNext(Integer resultCode) {
                            super.handleNext(resultCode);
                            Logger2.error(">>>ScreenCaptureImp---onSafeNext:" + resultCode);
                            if (listener != null) {
                                listener.onStateChanged(resultCode, reconnectIntent);
                            }
                            if (recording || resultCode == -10) {
                                unsubscribe();
                            }
                        }
                    });

            liveInteractor.addSubscription(reconnectSubscription);
        }
    }


    /**
     * Both this method and releaseProjection do nothing when CaptureFactory.captureMode is 1;
     * otherwise an existing projection is reused or a new one is created, and then a virtual
     * display is built.
     */
    @TargetApi(21)
    private void startProjection() {
        if (CaptureFactory.captureMode == 1) {
            return;
        }

        if (mediaProjection != null) {
            virtualDisplay();
        } else {
            createMediaProjection();
            virtualDisplay();
        }
    }

    /**
     * Obtains the projection from the result code and intent stored in CaptureState, and the
     * display from the current activity. Any exception, such as there being no current activity,
     * is only logged and leaves the later fields null, so virtualDisplay then ends the session
     * with type 3.
     */
    @TargetApi(21)
    private void createMediaProjection() {
        try {
            CaptureState state = CaptureState.getInstance();
            projectionManager = (MediaProjectionManager) context
                    .getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            display = ActivityStack.getCurrentActivity().getWindowManager()
                    .getDefaultDisplay();
            mediaProjection = projectionManager.getMediaProjection(state.getProjectionResultCode(), state.getIntent());
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error(">>>setUpMediaProjection:" + e.toString());
        }
    }

    @TargetApi(21)
    private void virtualDisplay() {
        // A missing projection or display ends the session with end type 3 instead of throwing.
        if (mediaProjection == null || display == null) {
            sendEndEvent(3, "录屏直播失败");
            return;
        }
        Point point = new Point();
        display.getSize(point);
        try {
            int[] resolution;
            // Size comes from the same getCaptureSize rule the encoder was prepared with, so
            // frames fit its input surface.
            if (CaptureState.isLiveActive()) {
                resolution = CaptureUtils.getCaptureSize(CaptureState.getInstance().getResolutionLevel(), CaptureState.getInstance().getMode());
                int dpi = 320;// DisplayMetrics.DENSITY_XHIGH
                virtualDisplay = mediaProjection.createVirtualDisplay(
                        "ScreenCapture", resolution[0], resolution[1], dpi,
                        DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC,
                        CaptureFactory.create().getInputSurface(), null, null);
            } else {
                // Outside an active live, the level is fixed at 6 and only the mode comes from
                // CaptureState.
                resolution = CaptureUtils.getCaptureSize(6, CaptureState.getInstance().getMode());
                int dpi = 320;
                virtualDisplay = mediaProjection.createVirtualDisplay(
                        "ScreenCapture", resolution[0], resolution[1], dpi,
                        DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC,
                        CaptureFactory.create().getInputSurface(), null, null);
            }
            Logger2.error("width is " + resolution[0] + " height is " + resolution[1]);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while creating the display ends the session with type 3.
            sendEndEvent(3, "录屏直播失败");
        }
    }

    @TargetApi(21)
    private void releaseProjection() {
        if (CaptureFactory.captureMode == 1) {
            return;
        }
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
    }

    /**
     * 显示房间直播时候，主播采集端弹开房间警告
     */
    protected void showLiveConflictDialog(final StartLiveUseCase.StartLiveCallback callback) {
        // Without a current activity no dialog is shown, and the start callback is then never
        // invoked.
        if (ActivityStack.getCurrentActivity() != null) {

            MyDialog.Builder builder = new MyDialog.Builder(ActivityStack.getCurrentActivity());
            builder.setMessage("直播失败,当前账号正在直播！");
            builder.setConfirmButton("结束直播", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    // Confirm clears CaptureState.running and ends the existing live with end type
                    // 3. If that succeeds, startLive is retried with the entity already stored in
                    // CaptureState; if it fails, error type 5 is reported.
                    CaptureState.running = false;
                    stopLive(3, new LivingRoomUseCase.LivingRoomCallback() {
                        @Override
                        public void onLivingRoomLoaded(LivingRoomInfo livingRoomInfo) {
                            startLive(CaptureState.getInstance().getStartLiveEntity(), callback);
                        }

                        @Override
                        public void onLivingRoomError(Throwable e) {
                            if (callback != null) {
                                callback.onStartLiveError(5, e);
                            }
                        }
                    });
                }
            });
            builder.setCancelButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Cancel reports end type 0 to the listener rather than calling the start
                    // callback.
                    sendEndEvent(0, "正在取消录屏直播...");
                    if (dialogInterface != null) {
                        dialogInterface.dismiss();
                    }
                }
            });
            builder.create().show();
        }
    }

    /**
     * Puts the end type under intent_end_type and the message under intent_param and reports them
     * as state -99; nothing is sent when no listener is set. Types used here: 0 for a cancelled
     * conflict, 3 for projection failures, 7 and 8 for encoder failures, 10 for repeated reconnect
     * failures.
     */
    private void sendEndEvent(final int value, final String param) {
        if (listener != null) {
            Intent intent = new Intent();
            intent.putExtra("intent_end_type", value);
            intent.putExtra("intent_param", param);
            listener.onStateChanged(-99, intent);
        }
    }

}
