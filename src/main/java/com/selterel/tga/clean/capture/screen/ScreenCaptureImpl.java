/*
 * Runs a screen-recording live broadcast. startLive asks the live-room flow for a room. On success
 * it stores the returned upstream URL in CaptureState and calls startCapture, which builds either
 * an RTMP or a Plustream publisher over a MediaProjection. Publisher states arrive through
 * internalListener, which keeps the capturing flag; on a disconnect it arms a timer-driven
 * reconnect watch that re-publishes up to ten times. The stream URL, room id, projection grant,
 * orientation and running flag live in the CaptureState singleton, and outward reports go through
 * captureListener, with end notices sent as state -99.
 */
package com.selterel.tga.clean.capture.screen;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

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
import com.selterel.streamproxy.config.PresetConfig;
import com.selterel.streamproxy.data.StreamAVOptions;
import com.selterel.tga.R;
import com.selterel.tga.clean.capture.CaptureState;
import com.selterel.tga.clean.event.CountEvent2;
import com.selterel.tga.clean.push.stream.control.LiveStreamController;
import com.selterel.tga.log.ActivityStack;
import com.selterel.tga.view.MyDialog;
import com.selterel.utils.span.AppUtils;
import com.selterel.utils.span.ContextUtils;
import com.calvavel.screencapture.capture.CaptureFactory;
import com.calvavel.screencapture.capture.stream.PlustreamController;
import com.calvavel.screencapture.capture.stream.RtmpStreamController;
import com.calvavel.screencapture.capture.stream.StreamControl;
import com.calvavel.screencapture.listener.CaptureStateListener;
import com.calvavel.screencapture.utils.CaptureUtils;
import com.calvavel.stream.PlustreamClient;
import com.calvavel.stream.lz.RtmpStreamPublisher;
import com.calvavel.stream.lz.ScreenVideoSource;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 模块名：ScreenCaptureImpl  录屏推流及开播流程的具体实现
 */
public class ScreenCaptureImpl implements ScreenCaptureController {

    /**
     * Injected context, used for the projection service, resources and broadcasts; the Activity
     * that startCapture reads display metrics from is a separate local.
     */
    private Context context;

    /**
     * External listener that receives forwarded stream data, reconnect-watch states and -99 end
     * notices; it may be null, and every use checks for that.
     */
    private CaptureStateListener captureListener;

    /**
     * Kept so startLive runs only one start request at a time.
     */
    private Subscription startSubscription;

    /**
     * Builds the start and stop flows and collects every subscription made here through
     * addSubscription.
     */
    private LiveRoomFlowUseCase subscriptionManager;
  /**
   * Attached to each publisher in startCapture. State 2 (publishing) resets the reconnect counter
   * and marks capturing. State -1 clears capturing and arms the reconnect watch, which does
   * nothing unless a live is running. State -9 tears capture down and reports end type 11. Other
   * states are ignored and not forwarded to captureListener.
   */
  private CaptureStateListener internalListener = new CaptureStateListener() {
    @Override
    public void onStateChanged(int state, Intent intent) {
      Logger2.debug(">>>ScreenCapture--onStateChanged：" + state);
      switch (state) {
        case 2:
          reconnectCount = 0;
          capturing = true;
          break;
        case -1:
          Logger2.error(">>>Receive Broadcast event disconnect!!---" + state);
          capturing = false;
          startReconnectWatch();
          break;
        case -9:
          stopCapture();
          capturing = false;
          sendStateBroadcast(11,"推流结束");
          break;
        default:
          break;
      }
    }

    @Override
    public void onStreamData(StreamAVOptions dataBuffer) {
      // Stream data passes straight through to the external listener, if one is set.
      if (captureListener != null) {
        captureListener.onStreamData(dataBuffer);
      }
    }
  };

  /**
   * Created lazily by createMediaProjection and stopped and cleared in releaseProjection; both
   * stay null while CaptureFactory.captureMode is 1.
   */
  private MediaProjectionManager projectionManager = null;
  private MediaProjection mediaProjection = null;


  /**
   * Set true only when the publisher reports state 2, not by startCapture itself, so isRecording
   * stays false until publishing is confirmed.
   */
  private boolean capturing = false;

  @Override
  public void setCaptureListener(CaptureStateListener captureListener) {
    this.captureListener = captureListener;
  }

  /**
   * Re-read from the current activity's display on each startCapture and passed to the video
   * source.
   */
  private int densityDpi;

    /**
     * Whichever controller the last startCapture built; stopCapture, the reconnect watch and
     * setAudioMuted all act on it.
     */
    private StreamControl capturer;
    private PlustreamClient.PlustreamParameters streamParams;

    /**
     * True only after a successful start result; cleared by stopLive and at the start of every
     * start result. stopping is set by cancel.
     */
    private boolean liveStarted = false;
    private boolean stopping = false;
    @Override
    public boolean isRecording() {
        return capturing;
    }


    @Override
    public boolean isLive() {
        return liveStarted;
    }

    @Inject
    public ScreenCaptureImpl(@ContextLevel Context context, LiveRoomFlowUseCase subscriptionManager) {
        this.context = context;
        this.subscriptionManager = subscriptionManager;
        stopping = false;
    }
  @Override
  public void startCapture() {
    // Without a stream URL, which startLive stores on success, nothing starts and no state is
    // reported.
    String streamUrl = CaptureState.getInstance().getStreamUrl();
    if (TextUtils.isEmpty(streamUrl)) {
      return;
    }
    DisplayMetrics dm = new DisplayMetrics();
    // The activity is needed only for display metrics; if there is none, end type 11 is reported
    // and capturer is left as it was.
    Activity context = ActivityStack.getCurrentActivityRef().get();
    if (context == null) {
      capturing = false;
      sendStateBroadcast(11, "推流结束");
      return ;
    }
    context.getWindowManager().getDefaultDisplay().getMetrics(dm);
    densityDpi = dm.densityDpi;
    // The projection must exist before either builder runs, because both hand mediaProjection to
    // their video source.
    prepareProjection();
    // isLiveActive selects the RTMP path; otherwise the Plustream path is used.
    if (CaptureState.isLiveActive()) {
      startRtmpCapture(streamUrl);
    } else {
      startPlustreamCapture(streamUrl);
    }
    // Both builders assign capturer, so the listener and startPublish always act on the controller
    // just built.
    capturer.setListener(internalListener);
    capturer.startPublish();
  }

    private void startRtmpCapture(String streamUrl){
        RtmpStreamController controller = new RtmpStreamController(new WeakReference<Context>(context));
        // The preset array is read as width, height, frame rate and bitrate at indices 0 to 3,
        // chosen by the stored resolution level.
        int[] screenParams = CaptureUtils.getStreamPreset(CaptureState.getInstance().getResolutionLevel());
        Bitmap irPPTWatermark = com.selterel.streamproxy.util.AppUtils.loadBitmap(
            StorageUtils.getExternalFilePath(context, AppConstants.PropKeys.waterMarkPath));
        // The same isPortrait flag drives the watermark height, the output orientation and the RTMP
        // portrait flag, so these three always agree.
        float wmY = CaptureState.isPortrait() ? 0.18f : 0.12f;
        // The watermark bitmap comes from the app's external file path and sits at wmX 0.84.
        // Portrait and landscape privacy bitmaps are given to the source so the secrecy mode
        // toggled in setAudioMuted has an image for either orientation.
        ScreenVideoSource.ScreenConfig screenConfig = new ScreenVideoSource.ScreenConfig();
        screenConfig.setOutputOrientation(CaptureState.isPortrait())
            .setVideoSourceWidth(screenParams[0]).setVideoSourceHeight(screenParams[1])
            .setVideoSourceFrameRate(screenParams[2])
            .setWaterMarkImg(irPPTWatermark).setWmX(0.84f).setWmY(wmY)
            .setSecrecyPortraitImg(BitmapFactory.decodeResource(context.getResources(),R.drawable.bg_pc_capture_privacy))
            .setSecrecyLandscapeImg(BitmapFactory.decodeResource(context.getResources(),R.drawable.bg_live_capture_privacy));
        // init runs before the controller receives the source.
        ScreenVideoSource videoSource = new ScreenVideoSource(mediaProjection, densityDpi, screenConfig);
        videoSource.init();
        RtmpStreamPublisher.RtmpConfig rtmpConfig = new RtmpStreamPublisher.RtmpConfig();
        // The RTMP config reuses the same preset, so encoder size and rate match the source; the
        // key frame interval is fixed at 4 and the hardware encoder is on.
        rtmpConfig.setRtmpUrl(streamUrl)
            .setVideoWidth(screenParams[0])
            .setVideoHeight(screenParams[1])
            .setVideoKeyFrameInterval(4)
            .setVideoFrameRate(screenParams[2])
            .setVideoBitrate(screenParams[3])
            .setPortrait(CaptureState.isPortrait())
            .setHardwareEncoder(true)
            .setScreenRecorder(true)
            .setAudioRecordType(2)
        ;
        controller.startCapture(videoSource, null, rtmpConfig);
        capturer = controller;
    }

    private void startPlustreamCapture(String streamUrl){

        String[] filters = {"Luminance","Power","Mixed SoftLight","Mixed Saturate"};
        ContextUtils.getExternalFilesDirPath(context, AppConstants.PropKeys.waterMarkPath);

        // This path always uses preset 7, whatever resolution level CaptureState holds, unlike the
        // RTMP path.
        int[] screenParams = CaptureUtils.getStreamPreset(7);
        PlustreamController controller = new PlustreamController();
        // The parameters are kept in streamParams; the same two privacy bitmaps as the RTMP path
        // are passed near the end.
        streamParams = new PlustreamClient.PlustreamParameters(
            screenParams[0], screenParams[1], screenParams[2], screenParams[3],
            "H264", "MEDIACODEC", true,
            44100, 1, 64000, "AAC",
            "FAAC",
            "flv", streamUrl, "SCREEN",
            mediaProjection, densityDpi,
            null, 0, 0, "no filter",
            filters, PresetConfig.zeroPreset, false,
            BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_pc_capture_privacy),
            BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_live_capture_privacy),
            3, null, false, 1, false);
        controller.startPlustream(new WeakReference<Context>(context), streamParams);
        capturer = controller;
    }


  @Override
  public void stopCapture() {
    // Acts only while capturing is true, so after a disconnect has cleared the flag, this call
    // releases neither the projection nor the publisher.
    if (capturing) {
      try {
        // The projection is released before the publisher stops. Any exception is printed and
        // swallowed, and capturing is cleared regardless.
        releaseProjection();
        capturer.stopAll();
        if (capturer != null) {
          capturer.release();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      capturing = false;
    }
  }

  //----------================ live ================------------------------

  private Subscription stopSubscription;

  @Override
  public void startLive(final StartLiveEntity startLiveEntity, final StartLiveUseCase.StartLiveCallback callback) {
    // A call made while a request is still in flight is ignored, and that call's callback is never
    // invoked.
    if (startSubscription == null || startSubscription.isUnsubscribed()) {
      startSubscription = subscriptionManager
          .buildLiveRoomFlow(new StartLiveUseCase.StartLiveParams(startLiveEntity), callback)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new WeakSubscriber<LivingRoomInfo>() {
            @Override
            public void handleNext(LivingRoomInfo livingRoomInfo) {
              super.handleNext(livingRoomInfo);
              // Cleared first so every path except success leaves liveStarted false.
              liveStarted = false;
              int result = -1;
              if (livingRoomInfo != null) {
                result = livingRoomInfo.getResult();
              }
              // Result 1 is success unless cancel ran. The URL is stored before startCapture,
              // because startCapture reads it back from CaptureState.
              if (result == 1 && !stopping) {
                liveStarted = true;
                CaptureState.running = true;
                CaptureState.getInstance().setStartLiveEntity(startLiveEntity);
                CaptureState.getInstance().setStreamUrl(livingRoomInfo.getUpStreamUrl());
                startCapture();
                if (callback != null) {
                  callback.onStartLiveResult(livingRoomInfo);
                }
              } else if (result == -12 && !stopping) {
                showConflictDialog(callback);
              } else {
                // Everything else gives error 4: a null info, any other code, or a success or
                // conflict that arrives after cancel.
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
      // Registered with the manager so it is disposed along with its other subscriptions.
      subscriptionManager.addSubscription(startSubscription);
    }

  }

    @Override
    public void stopLive(int stopType, final LivingRoomUseCase.LivingRoomCallback callback) {
        // Cleared at once, so a disconnect that arrives later no longer arms the reconnect watch.
        liveStarted = false;
        if ((stopSubscription == null || stopSubscription.isUnsubscribed()) && subscriptionManager != null) {
        // Ends the room held in CaptureState using the stream tag built from 101. If a stop is
        // already pending, this call only clears liveStarted and its callback is never called.
        stopSubscription = subscriptionManager.fetchLivingRoomOnIo(new LivingRoomUseCase.LivingRoomParams(stopType, CaptureState.getInstance().getRoomId(), LiveStreamController.buildStreamTag(101)), null)
            .subscribe(new Action1<LivingRoomInfo>() {
              @Override
              public void call(LivingRoomInfo livingRoomInfo) {
                if (callback != null) {
                  callback.onLivingRoomLoaded(livingRoomInfo);
                }
              }
            }, new Action1<Throwable>() {
              @Override
              public void call(Throwable throwable) {
                if (callback != null) {
                  callback.onLivingRoomError(throwable);
                }
              }
            });
        subscriptionManager.addSubscription(stopSubscription);
      }
    }

    @Override
    public void cancel() {
        // Nothing in this class clears the flag again. Later startLive requests still run, but
        // their success and conflict results fall through to error 4.
        stopping = true;
    }
    @Override
    public void setAudioMuted(boolean muted) {
        // Acts only while publishing. Muting turns on the publisher's secrecy mode, and
        // CountEvent2(1) tells the live room to refresh its privacy button.
        if (capturing && capturer != null) {
            if (muted) {
                capturer.enableSecrecyMode();
            } else {
                capturer.disableSecrecyMode();
            }
            //通知直播间改变隐私模式按钮状态
            EventBus.getDefault().post(new CountEvent2(1));
        }
    }


    /**
     * Set while a reconnect watch runs; a new watch starts only once it has unsubscribed.
     */
    private Subscription reconnectSubscription;

    /**
     * Static, so all instances share it. It is reset on state 2, when a tick finds capture running
     * and when the retry limit is reached.
     */
    private static int reconnectCount = 0;
  //-------------------------------------------------------------------------------------------------------

  /**
   * 开启推流监听及断流恢复操作
   */
  public void startReconnectWatch(){
        // Arms only while CaptureState.running and liveStarted are both true at call time.
        if (reconnectSubscription == null || reconnectSubscription.isUnsubscribed()) {
            if (!CaptureState.running || !liveStarted) {
                return;
            }

            // One Intent is reused for every state report of this watch and carries ReconnectCount
            // while retries go on.
            final Intent resultIntent = new Intent();

            // Ticks every 6 seconds. doOnNext stops the publisher on the main thread while capture
            // is down, then flatMap decides the next step on io.
            reconnectSubscription = Observable.interval(6, TimeUnit.SECONDS, Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Action1<Long>() {
                        @Override
                        public void call(Long tick) {
                            Logger2.error(">>>ScreenCaptureImp111---isCaptureStarted:" + capturing);
                            if (!capturing && capturer != null) {
                                capturer.stopPublish();
                                capturing = false;
                            }
                        }
                    })
                    .observeOn(Schedulers.io())
                    .flatMap(new Func1<Long, Observable<Integer>>() {
                        @Override
                        public Observable<Integer> call(Long tick) {
                            // Capture came back: emit 2, which ends the watch in the subscriber.
                            if (capturing) {
                                reconnectCount = 0;
                                return Observable.just(2);
                            } else {
                                Logger2.error(">>>ScreenCaptureImp222-reconnect " + reconnectCount + " times，max is 5！！！");
                                // With the counter at 10 the watch gives up with -10. Ticks with
                                // counts 0 to 9 retry, so the eleventh failing tick, about 66
                                // seconds of ticks, ends it. If the app is in the background, the
                                // desktop-start action is broadcast with the required permission.
                                if (reconnectCount >= 10) {
                                    reconnectCount = 0;
                                    if (!AppUtils.isAppOnForeground(context)) {
                                        Logger2.error(">>>ScreenCaptureImp333-onLiveEnd---弹出主界面--!!!!");
                                        String broadCastAction = "cn.calvavel.pluLive.desktop.Start";
                                        Intent intent = new Intent(broadCastAction);
                                        context.sendBroadcast(intent, "cn.calvavel.pluLive.permission.BROADCAST");
                                    }
                                    return Observable.just(-10);
                                } else {
                                    // Otherwise wait a second on the io thread, bump the counter,
                                    // re-publish and emit -1.
                                    try {
                                        Thread.sleep(1000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    reconnectCount++;
                                    if (capturer != null) {
                                        capturer.startPublish();
                                    }
                                    return Observable.just(-1);
                                }
                            }
                        }
                    })
                    .onErrorResumeNext(new Func1<Throwable, Observable<? extends Integer>>() {
                        @Override
                        public Observable<? extends Integer> call(Throwable throwable) {
                            Logger2.error(">>>ScreenCaptureImp444---onErrorResumeNext:" + throwable.toString());
                            return Observable.just(-10);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new WeakSubscriber<Integer>() {
                        @Override
                        public void handleError(Throwable throwable) {
                            super.handleError(throwable);
                            Logger2.error(">>>ScreenCaptureImp555---onSafeError:" + throwable.toString());
                            unsubscribe();
                        }

                        @Override
                        public void handleNext(Integer integer) {
                            super.handleNext(integer);
                            Logger2.error(">>>ScreenCaptureImp666---onSafeNext:" + integer + "  isCaptureStarted:" + capturing);
                            // Only a -1 while capture is still down keeps the watch going. A 2, a
                            // -10, or a -1 after capture recovered removes the extra and stops the
                            // watch.
                            if (!capturing && integer == -1) {
                                resultIntent.putExtra("ReconnectCount", reconnectCount);
                            } else {
                                resultIntent.removeExtra("ReconnectCount");
                                unsubscribe();
                            }
                            // Every value is forwarded to the external listener with the shared
                            // intent.
                            if (captureListener != null) {
                                captureListener.onStateChanged(integer, resultIntent);
                            }
                        }
                    });
            subscriptionManager.addSubscription(reconnectSubscription);
        }
    }




  private void prepareProjection() {
    // Capture mode 1 skips the projection entirely; releaseProjection makes the same check.
    if(CaptureFactory.captureMode != 1) {
      createMediaProjection();
    }
  }
	/*MediaProjection Service*/

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  private void createMediaProjection(){
    // An existing projection is reused. A new one uses the result code and intent stored in
    // CaptureState. On failure the error is logged and mediaProjection stays null, so the builders
    // receive null.
    if (mediaProjection == null) {
      try {
        CaptureState captureState = CaptureState.getInstance();
        projectionManager = (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        mediaProjection = projectionManager.getMediaProjection(captureState.getProjectionResultCode(), captureState.getIntent());
      } catch (Exception e) {
        e.printStackTrace();
        Logger2.error(">>>setUpMediaProjection:"+e.toString());
      }
    }
  }
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  private void releaseProjection(){
    if(CaptureFactory.captureMode != 1) {
      // Stopped and nulled so the next startCapture creates a new projection.
      projectionManager = null;
      if (mediaProjection != null) {
        mediaProjection.stop();
        mediaProjection = null;
      }
    }
  }
    /**
     * With no current activity, no dialog is shown and the start callback hears nothing.
     */
    protected void showConflictDialog(final StartLiveUseCase.StartLiveCallback callback) {
        if (ActivityStack.getCurrentActivity() == null) {
            return;
        }
        MyDialog.Builder builder = new MyDialog.Builder(ActivityStack.getCurrentActivity());
        builder.setMessage("直播失败,当前账号正在直播！");
        builder.setConfirmButton("结束直播", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // Confirm clears running and ends the existing live with stop type 3. On success it
            // retries startLive with the entity stored in CaptureState; a failure is reported as
            // error 5.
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
          public void onClick(DialogInterface dialog, int which) {
            // Cancel only reports end type 0 with its message; the live flow itself is left alone.
            sendStateBroadcast(0, "正在取消录屏直播...");
                        if (dialog != null) {
                            dialog.dismiss();
                        }
          }
        });

        builder.create().show();
    }

    /**
     * End notices use state -99, with the type under intent_end_type and the text under
     * intent_param. They are dropped when no listener is set. Type 11 marks the stream ending and
     * type 0 a user cancel.
     */
    private void sendStateBroadcast(int closeType, String msg) {
        if (captureListener != null) {
            Intent intent = new Intent();
            intent.putExtra("intent_end_type", closeType);
            intent.putExtra("intent_param", msg);
      captureListener.onStateChanged(-99, intent);
    }
  }
}
