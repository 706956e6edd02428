/*
 * Runs a live camera push through a streamer object and reports its progress to a stream
 * presenter. The capture-init hook builds the streamer from the display type and push direction,
 * signs its setup with an MD5 hex digest, and attaches the preview surface and a status listener.
 * Starting a push sets the room URL, starts the streamer and arms a one-second timer that re-arms
 * itself; each tick turns uploaded kilobytes into kbps and sends a heartbeat with the count of
 * newly encoded frames. Status callbacks, stream-state hooks and lifecycle methods share inherited
 * flags such as isStreaming, isSwitchingMode and liveStreamData.reconnectCount. Lifecycle methods
 * pause, resume and destroy the streamer and stop the timer. The streamer field is assigned only
 * while initCaptureParams runs, so every method that uses it depends on that call having happened
 * first.
 */
package com.selterel.tga.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.ralviria.recordlib.service.core.KSYStreamer;
import com.ralviria.recordlib.service.core.KSYStreamerConfig;
import com.ralviria.recordlib.service.streamer.OnStatusListener;
import com.selterel.tga.R;
import com.selterel.tga.app.App;
import com.selterel.tga.config.AppConfig;
import com.selterel.tga.base.ActivityCallback;
import com.selterel.tga.db.LivingRoomInfo;
import com.selterel.tga.db.PushDirectionInfo;
import com.selterel.tga.network.NetworkConfig;
import com.selterel.tga.utils.PluLogUtil;
import com.selterel.tga.utils.StringUtil;
import com.selterel.tga.utils.ToastUtil;
import cn.calvavel.player.detection.netease.config.NeteaseDetectionConfig;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class LivingRoomJSYActivity extends StreamingPushActivity {


    private final static String TAG = LivingRoomJSYActivity.class.getSimpleName();

    /**
     * Set by initPlayerView; it is handed to the streamer in addStartTips, so it is still null
     * there unless initPlayerView ran earlier.
     */
    private GLSurfaceView previewView;
    private KSYStreamer streamer;
    private KSYStreamerConfig.Builder configBuilder;

    /**
     * Encoded-frame total seen on the previous tick; subtracting it gives the frames encoded in
     * the last second, which go into the heartbeat.
     */
    private long lastEncodedFrames = 0;
    private Subscription loadRateSubscription;
    /**
     * True from onResume until onPause, outside screen-capture mode; onStreamDisconnected restarts
     * the push only while this is set.
     */
    private boolean resumed;
    /**
     * The torch toggle reads this flag rather than asking the streamer, so the flag has to change
     * together with every toggleTorch call.
     */
    private boolean flashOn = false;

    //推流器状态回调
    public OnStatusListener statusListener = new OnStatusListener() {

        // Code 0 is the only success path. Several listed codes only post a debug toast, two of
        // them also leave the page, and one also increments bitrateFallTimes. Any other code with
        // a non-null msg counts as a failure.
        @Override
        public void onStatus(int what, int arg1, int arg2, String msg) {
            switch (what) {
                case 0:
                    PluLogUtil.eLog("--------open stream success ");
                    // Resetting the counter here lets the failure toast in the default branch
                    // appear again after a later failure.
                    liveStreamData.reconnectCount = 0;
                    streamPresenter.onStreamStarted();
                    refreshUi(R.drawable.ic_room_controller_pause);
                    isStreaming = true;
                    showToast("推流开始成功");
                    break;
                case -1001:
                    showToast("-----KSYVIDEO_AUTH_FAILED");
                    break;
                case -1003:
                    showToast("-----编码失败");
                    break;
                case 3003:
                    liveStreamData.bitrateFallTimes++;
                    showToast("\"----msg is \"+\"KSYVIDEO_EST_BW_DROP\"");
                    break;
                case -2001:
                    showToast(" msg is open camera fail");
                    exitPage();
                    break;
                case -1008:
                    break;
                case 3002:
                    break;
                case -1004:
                    exitPage();
                    showToast("---msg is KSYVIDEO_CODEC_OPEN_FAILED");
                    break;
                case -1002:
                    showToast("-----KSYVIDEO_ENCODED_FRAMES_THRESHOLD");
                    break;
                case -1005:
                    showToast(" msg is KSYVIDEO_CODEC_GUESS_FORMAT_FAILED");
                    break;
                case -2002:
                    showToast("msg is KSYVIDEO_CAMERA_DISABLED");
                    break;
                default:
                    // An unlisted code with a null msg is ignored, so it changes neither
                    // isStreaming nor the presenter.
                    if (msg != null) {
                        isStreaming = false;
                        streamPresenter.onStreamFailed();
                        // The toast appears only while reconnectCount is 0, which keeps retries
                        // quiet.
                        if (liveStreamData.reconnectCount == 0) {
                            showToast("--tuiliu fail");
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Capture setup is delegated to sendCreateStream, which creates and configures the streamer.
     */
    @Override
    public void initCaptureParams() {
        sendCreateStream();
    }

    /**
     * The toast is posted to the UI thread, so callers on any thread can use this method,
     * including the status listener.
     */
    public void showToast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.debugToast(LivingRoomJSYActivity.this, msg);
            }
        });
    }

    /*************************** 创建开始推流 *******************************/


    //ksyliveLibray 推流
    private void sendCreateStream() {
        // Shows the start view, builds the streamer and unmutes the microphone through
        // AudioManager; the stored audioManager is read again later by the mic toggle log.
        setLogTag(TAG);
        pushSdkTag = "Android:Ksy-v1.4";
        //打开推流，界面出现start图标
        startView.setVisibility(View.VISIBLE);
        addStartTips();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMicrophoneMute(false);
    }

    //推流器各项参数配置
    private void addStartTips() {
        // Keeps the screen on for the whole push. The URL given to the builder is only " ";
        // initScreenCapture supplies the real one through updateUrl.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        configBuilder = new KSYStreamerConfig.Builder();
        PluLogUtil.log("setUpEnvironment livingUrl = " + liveStreamData.livingUrl);

        //设置推流的url
        configBuilder.setmUrl(" ");
        //设置设置推流的帧率
        if (displayType.getFrameRate() > 0)
            configBuilder.setFrameRate(displayType.getFrameRate());
        //设置最大视频码率,单位为kbps
        if (displayType.getVideoBitrate() > 0) {
            // The maximum is the display bitrate, the minimum is 3/5 of it and the initial value
            // is 4/5, using integer division. For 1000 the values are 1000, 600 and 800; for 999
            // they are 999, 599 and 799.
            configBuilder.setMaxAverageVideoBitrate(displayType.getVideoBitrate());
            configBuilder.setMinAverageVideoBitrate(displayType.getVideoBitrate() * 3 / 5);
            configBuilder.setInitAverageVideoBitrate(displayType.getVideoBitrate() * 4 / 5);
        }
        // A negative resolution falls back to 1. Zero and positive values are passed through
        // unchanged.
        configBuilder.setVideoResolution(displayType.getVideoResolution() < 0 ? 1 : displayType.getVideoResolution());//分辨率设置
        // Unlike the frame rate and the video bitrate, the audio bitrate is passed on without a
        // positive check.
        configBuilder.setAudioBitrate(displayType.getAudioBitrate());//音频码率

        //设置手动聚焦
        configBuilder.setManualFocus(true);
        Log.i("video Encoder", "setUpEnvironment @@@@@@@@@@@@@@@@");

        configBuilder.setAppId("YOUR_KSY_APP_ID");
        configBuilder.setAccessKey("YOUR_KSY_ACCESS_KEY");
        // Whole seconds since the epoch, so 12,345,678 ms becomes "12345". The same string goes
        // into the signature input and into setTimeSecond, so the two always match.
        String timeSecond = String.valueOf(System.currentTimeMillis() / 1000);
        String signSource = "YOUR_KSY_SECRET_KEY" + timeSecond;
        String sign = md5(signSource);
        configBuilder.setSecretKeySign(sign);
        configBuilder.setTimeSecond(timeSecond);

        //设置默认摄像头
        configBuilder.setDefaultFront(false);

        //设置推流方向
        if (pushDirection.direction == PushDirectionInfo.PORTRAIT) {
            // Only PORTRAIT gives a portrait push; every other direction value locks the activity
            // to landscape. The builder flag and the requested orientation are always set as a
            // pair.
            configBuilder.setDefaultLandscape(false);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            configBuilder.setDefaultLandscape(true);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        streamer = new KSYStreamer(this);

        //最后应用编码设置
        streamer.setConfig(configBuilder.build());
        streamer.setDisplayPreview(previewView);
        streamer.setOnStatusListener(statusListener);
        streamer.enableDebugLog(false);
    }

    /**
     * Hashes the input's bytes in the platform default charset. Each byte is masked to 0–255 and
     * values below 0x10 get a leading zero, so the 16-byte digest always becomes 32 lowercase hex
     * characters: byte -1 gives "ff" and byte 10 gives "0a". If MD5 is unavailable, the exception
     * is rethrown unchecked.
     */
    private String md5(String soure) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        }

        byte[] hash = messageDigest.digest(soure.getBytes());
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            if ((b & 0xff) < 0x10)
                hex.append("0");
            hex.append(Integer.toHexString((b & 0xff)));
        }
        return hex.toString();
    }


    private void findSurfaceView() {
        previewView = (GLSurfaceView) findViewById(R.id.surfaceView);
    }

    /**
     * Always stops the rate timer and clears the counters, but stops the streamer only when
     * stopStreamFlag is set. The rate label drops to "0/kbps" through stopLoadRateTimer and again
     * when stopStream returns true. Resetting chatWindowSize makes the next timer start measure
     * from a zero baseline.
     */
    @Override
    public void onStreamStateChanged(boolean stopStreamFlag) {
        PluLogUtil.eLog(">>>>>>>>stopRecord---begin");
        liveStreamData.reconnectCount = 0;
        chatWindowSize = 0;
        stopLoadRateTimer();
        isStopped = true;
        PluLogUtil.log(LivingRoomJSYActivity.class, "-------streaming is true to stop st");
        if (stopStreamFlag) {
            if (streamer.stopStream()) {
                setUploadRate("0/kbps");
            }
        }

        isStreaming = false;
        streamPresenter.onStreamStopped();
    }

    /**
     * Observable.timer emits once and then completes. onCompleted and onError both call this
     * method again, which turns it into a repeating one-second tick. Each call replaces
     * loadRateSubscription, so unsubscribing the latest subscription ends the chain.
     */
    public void startLoadRateTimer() {
        loadRateSubscription = Observable.timer(1, TimeUnit.SECONDS).subscribe(new Observer() {
            public void onNext(Object o) {
                onTimerTick((Long) o);
            }

            public void onCompleted() {
                PluLogUtil.eLog(">>>caluateUpateLoadRate---completed");
                startLoadRateTimer();
            }

            public void onError(Throwable throwable) {
                PluLogUtil.eLog(">>>caluateUpateLoadRate---error");
                startLoadRateTimer();
            }

            public void onTimerTick(Long aLong) {
                PluLogUtil.eLog(">>>caluateUpateLoadRate---onNext");

                int currentUploadSize = streamer.getUploadedKBytes();

                // chatWindowSize holds the previous uploaded-kilobyte reading, and the difference
                // times 8 gives kbps over the one-second interval. For example, 500 then 625 gives
                // 125 × 8 = 1000, shown as "1000/kbps". If the reading drops below the previous
                // one, the rate is clamped to 0.
                liveStreamData.loadBytesPs = (currentUploadSize - chatWindowSize) * 8;
                chatWindowSize = currentUploadSize;
                if (liveStreamData.loadBytesPs < 0) {
                    liveStreamData.loadBytesPs = 0;
                }

                setUploadRate(liveStreamData.loadBytesPs + "/kbps");
                //心跳包
                long currentFrameSize = streamer.getEncodedFrames();
                // Frames encoded since the last tick; the value is narrowed to int when it goes
                // into the heartbeat.
                long detaEncodeFrameCount = currentFrameSize - lastEncodedFrames;
                lastEncodedFrames = currentFrameSize;
                // Equivalent to !isStreamCreated || loadBytesPs > 0. Because the flag is cleared
                // right after, only the first tick after it is set can skip a heartbeat, and only
                // when the rate is 0.
                if (!isStreamCreated ||
                        (isStreamCreated && liveStreamData.loadBytesPs > 0)) {
                    streamPresenter.sendHeartbeat(NetworkConfig.heartbeatCode + 1, (int) detaEncodeFrameCount);
                }
                isStreamCreated = false;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_living_room_jsy;
    }

    /**
     * With external capture, only the URL comes from AppConfig. Otherwise the play, room and user
     * ids and the stream URI are copied from the room info, and the detection config gets a
     * different stream type and a detection-info update.
     */
    @Override
    public void updateRoomInfo(LivingRoomInfo livingRoomInfo) {
        if (isExternalCapture) {
            liveStreamData.livingUrl = AppConfig.externalStreamUrl;
            NeteaseDetectionConfig.getInstance().liveStreamType = 9;
        } else {
            liveStreamData.mPlayId = livingRoomInfo.getPlayId();
            liveStreamData.mRoomId = livingRoomInfo.getRoomId();
            liveStreamData.superId = livingRoomInfo.getUserId();
            liveStreamData.livingUrl = livingRoomInfo.getStreamUri();
            NeteaseDetectionConfig.getInstance().liveStreamType = 11;
            setNeteaseDetectionInfo(false);
        }

        PluLogUtil.eLog("JSY stream uri --- " + liveStreamData.livingUrl);
    }

    /**
     * Ends the live session with endLive(0, false) and reports a stream event built from
     * pushSdkTag and "UserClosed".
     */
    @Override
    public void initCamera() {
        endLive(0, false);
        streamPresenter.reportStreamEvent(1, 101, StringUtil.copy(pushSdkTag, "UserClosed"));
    }

    /**
     * The null check covers a timer that was never started. The rate label is reset in either
     * case.
     */
    private void stopLoadRateTimer() {
        if (loadRateSubscription != null) {
            loadRateSubscription.unsubscribe();
        }
        setUploadRate("0/kbps");
    }

    /**
     * The base class handles the click first; this method then adds streamer actions for the
     * torch, the camera, the mic, screen capture, privacy and the beauty filter.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);

        Log.i(TAG, "-------living room jsy activity onClick");
        if (view.getId() == R.id.ib_light_toggle) { //闪光灯
            if (flashOn) {
                streamer.toggleTorch(false);
                flashOn = false;
                lightToggleButton.setImageResource(R.drawable.btn_live_lightoff);
            } else {
                streamer.toggleTorch(true);
                flashOn = true;
                lightToggleButton.setImageResource(R.drawable.btn_live_lighton);
            }
        } else if (view.getId() == R.id.ib_camera_switch) {//前后摄像头切换
            streamer.switchCamera();
        } else if (view.getId() == R.id.ib_mic_toggle) {//麦克风
            // The log reads the AudioManager mute state, but the toggle below mutes through
            // streamer.setMuteAudio, with isFirstShow true meaning the audio is on.
            logMessage("@@@ mic setting, mAudioManager.isMicrophoneMute() = " + audioManager.isMicrophoneMute());
            if (streamer != null) {
                isFirstShow = !isFirstShow;
                if (isFirstShow) {
                    streamer.setMuteAudio(false);
                    micToggleButton.setImageResource(R.drawable.btn_live_mikeon);
                } else {
                    streamer.setMuteAudio(true);
                    micToggleButton.setImageResource(R.drawable.btn_live_mikeoff);
                }
            }
        } else if (view.getId() == R.id.ib_screen_capture) {//屏幕录制开始
            if (capturePresenter != null) {
                switchStreamPushModel(true);
            }
        } else if (view.getId() == R.id.ib_privacy_toggle) {
            if (capturePresenter != null) {
                isPrivacyOn = !isPrivacyOn;
                updatePrivacyUi(isPrivacyOn);
                capturePresenter.setPrivacyMode(isPrivacyOn);
            }
        } else if (view.getId() == R.id.ib_meiyan) {
            // The filter is 0 when disabling and 19 when enabling; updateBeautyButton then redraws
            // the button from isBeautyEnabled.
            if (isBeautyEnabled) {
                isBeautyEnabled = false;
                streamer.setBeautyFilter(0);
            } else {
                isBeautyEnabled = true;
                streamer.setBeautyFilter(19);
            }
            updateBeautyButton();
        }
    }

    //屏幕录制推流
    @Override
    public void initScreenCapture() {
        // Does nothing while isStreaming is set. The timer is stopped before it is restarted
        // because startLoadRateTimer overwrites the subscription field, which would leave an
        // earlier chain running with no reference. A null livingUrl keeps the URL the streamer
        // already has.
        PluLogUtil.eLog("-----isLivingEnd is " + isLiveEnded);
        if (!isStreaming) {
            stopLoadRateTimer();
            if (liveStreamData.livingUrl != null) {
                PluLogUtil.eLog("-----to update url is " + liveStreamData.livingUrl);
                streamer.updateUrl(liveStreamData.livingUrl);
            }
            streamer.startStream();
            startLoadRateTimer();
            isSwitchingMode = false;
        }
    }

    @Override
    public void initPlayerView() {
        findSurfaceView();
    }

    private void logMessage(String msg) {
        PluLogUtil.log(TAG, "LivingRoomJSYActivity, " + msg);
    }

    @Override
    public void onEmptyCallback() {

    }

    @Override
    public void registerCallback() {
        App.getInstance().addCallback((ActivityCallback) this);
    }

    /**
     * Resumes the streamer only when startCaptureView paused it; isMicMuted is the flag that
     * records that pause.
     */
    @Override
    public void prepareStream() {
        PluLogUtil.eLog(">>>LivingRoomJSYActivity.resumeCamera----0");
        capturePanel.setVisibility(View.GONE);
        captureStatusView.setTag(-1);
        if (isMicMuted) {
            PluLogUtil.eLog(">>>LivingRoomJSYActivity.resumeCamera----1");
            isMicMuted = false;
            streamer.onResume();
        }
    }

    /**
     * Outside screen-capture mode, the streamer is resumed. The rate timer restarts only if onStop
     * ran since the last resume, because onStop stops the timer and sets isCaptureRunning.
     */
    @Override
    protected void onResume() {
        super.onResume();
        PluLogUtil.eLog(">>>LivingRoomJSYActivity.class----onResume");
        if (!AppConfig.isScreenCapture) {
            if (isCaptureRunning) {
                startLoadRateTimer();
            }
            isCaptureRunning = false;
            resumed = true;
            streamer.onResume();
        }
    }


    /**
     * Shows the capture panel in its waiting state, tags the status view with 0 and pauses the
     * streamer, setting isMicMuted so that prepareStream resumes it later.
     */
    @Override
    public void startCaptureView() {
        PluLogUtil.eLog(">>>LivingRoomJSYActivity.pauseCamera----");
        capturePanel.setVisibility(View.VISIBLE);
        captureStatusWaitingView.setVisibility(View.VISIBLE);
        desktopButton.setVisibility(View.GONE);
        captureStatusView.setText(getString(R.string.living_capture_status1));
        captureStatusView.setTag(0);
        isMicMuted = true;
        streamer.onPause();
    }

    /**
     * While AppConfig.isScreenCapture is set, the streamer is not paused and resumed stays
     * unchanged.
     */
    @Override
    protected void onPause() {
        super.onPause();
        PluLogUtil.eLog(">>>onPause---isScreenCapture:" + AppConfig.isScreenCapture);
        if (!AppConfig.isScreenCapture) {
            resumed = false;
            streamer.onPause();
        }
    }

    /**
     * Marks that the timer was stopped, so the next onResume restarts it.
     */
    @Override
    protected void onStop() {
        super.onStop();
        isCaptureRunning = true;
        stopLoadRateTimer();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        PluLogUtil.eLog(">>>onDestroy---");
        stopLoadRateTimer();
        streamer.onDestroy();//如果activity销毁了，streamer也需要销毁
    }

    /**
     * Does nothing beyond logging while streaming. Otherwise, the torch block runs only when
     * isSwitchingMode is false and sets it to true; initScreenCapture clears it again. The code
     * then tells the presenter the live state is off and shows a retry toast with the reconnect
     * count.
     */
    @Override
    public void onStreamConnected() {
        if (isStreaming) {
            logMessage("reconnect isLivingEnd = true");
        } else {
            if (!isSwitchingMode) {
                isSwitchingMode = !isSwitchingMode;
                logMessage("stopRecord 1111");
                if (flashOn) {
                    logMessage("isFlashOpened:" + flashOn);
                    streamer.toggleTorch(true);
                    flashOn = false;
                }
            }
            streamPresenter.setLiveState(false);
            toast = Toast.makeText(this, "网络不稳定,正在重试连接" + liveStreamData.reconnectCount + "...", Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * A retry goes through initScreenCapture, and only while the activity is resumed; that method
     * itself skips the restart if isStreaming is still true.
     */
    @Override
    public void onStreamDisconnected() {
        if (resumed) {
            PluLogUtil.log(LivingRoomJSYActivity.class, "-----to restart");
            initScreenCapture();
        }
    }


}
