/*
 * Runs a camera live push through the streaming SDK's CameraStreamingManager and fills in the
 * hooks of StreamingPushActivity. initPlayerView finds the views. initCaptureParams then builds
 * the StreamingProfile and the manager, and wires this class in as state, session, status, preview
 * and surface listener. updateRoomInfo later puts the stream description into that profile.
 * Streaming begins when the manager reports its ready state or when initScreenCapture runs. The
 * ready and streaming flags, shared by the UI thread, handler2 and worker threads, gate focus,
 * zoom and restarts. Pause, resume and destroy are passed to the manager unless screen capture
 * mode is on.
 */
package com.selterel.tga.activity;

import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.selterel.tga.R;
import com.selterel.tga.app.App;
import com.selterel.tga.core.AppConfig;
import com.selterel.tga.base.ActivityCallback;
import com.selterel.tga.db.LivingRoomInfo;
import com.selterel.tga.db.PushDirectionInfo;
import com.selterel.tga.net.NetworkConfig;
import com.selterel.tga.utils.PluLogUtil;
import com.selterel.tga.utils.StringUtil;
import com.selterel.tga.utils.ToastUtil;
import com.selterel.tga.view.CameraPreviewFrameView;
import com.selterel.tga.view.RotateLayout;
import com.pili.pldroid.streaming.CameraStreamingManager;
import com.pili.pldroid.streaming.CameraStreamingSetting;
import com.pili.pldroid.streaming.StreamStatusCallback;
import com.pili.pldroid.streaming.StreamingPreviewCallback;
import com.pili.pldroid.streaming.StreamingProfile;
import com.pili.pldroid.streaming.SurfaceTextureCallback;
import com.pili.pldroid.streaming.widget.AspectFrameLayout;

import cn.calvavel.player.detection.netease.config.NeteaseDetectionConfig;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LivingRoomQinniuActivity extends StreamingPushActivity
        implements CameraPreviewFrameView.TouchFocusListener, StreamStatusCallback, StreamingPreviewCallback, SurfaceTextureCallback {
    private static final String TAG = LivingRoomQinniuActivity.class.getSimpleName();

    /**************************************** 七牛SDK****************************************************/
    protected Button startButton;

    private GLSurfaceView surfaceView;

    private StreamingProfile streamingProfile;

    protected CameraStreamingManager streamingManager;

    /**
     * Zoom step last computed by onZoomScale and applied by message 2 of handler2; it stays within
     * 0..maxZoom.
     */
    private int zoomValue = 0;

    /**
     * Filled from the manager on the ready state; until then it is zero, which makes every
     * computed zoom zero.
     */
    private int maxZoom = 0;

    /**
     * Written from the UI thread in setStartButtonState and from a worker thread in handler2
     * message 0.
     */
    protected boolean streaming = false;

    private boolean muted = false;


    private RotateLayout focusIndicatorLayout;
    private AspectFrameLayout cameraPreviewLayout;

    protected Button muteButton;

    private boolean flashOn = false;

    /**
     * Set on the ready state and cleared by onPause and by a non-retry stop; while false, touch
     * focus and zoom are ignored and initScreenCapture resumes the manager instead of starting it.
     */
    protected boolean ready = false;

    /**
     * One shared instance is posted after prepare, on resume and in prepareStream; it reads
     * streamingProfile and streamingManager, so it must not run before setupCameraStream.
     */
    private OrientationRunnable orientationTask = new OrientationRunnable();

    private class OrientationRunnable implements Runnable {
        @Override
        public void run() {
            // Encoder orientation and requested Activity orientation both follow pushDirection;
            // any value other than LANDSPACE gives portrait.
            if (pushDirection.direction == PushDirectionInfo.LANDSPACE ) {
                streamingProfile.setEncodingOrientation(StreamingProfile.ENCODING_ORIENTATION.LAND);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                streamingProfile.setEncodingOrientation(StreamingProfile.ENCODING_ORIENTATION.PORT);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            streamingManager.notifyActivityOrientationChanged();
        }
    }

    /**
     * Runs on the main looper: 0 starts streaming, 1 stops it, 2 applies zoomValue, 3 toggles
     * mute, and any other code is only logged.
     */
    protected Handler handler2 = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // startStreaming runs on a new thread, off the main looper; the button updates
                    // are posted back through runOnUiThread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            setStartButtonEnabled(false);
                            boolean res = streamingManager.startStreaming();
                            // streaming is set true before the result is checked and reset if
                            // startStreaming returns false; setStartButtonState then writes the
                            // final value again on the UI thread.
                            streaming = true;
                            Log.i(TAG,"res:"+res);
                            if (!res) {
                                streaming = false;
                                setStartButtonEnabled(true);
                            }
                            setStartButtonState(streaming);
                        }
                    }).start();
                    break;
                case 1:
                    setStartButtonEnabled(false);

                    // A failed stop leaves streaming true, so the button stays pressed.
                    if (!streamingManager.stopStreaming()) {
                        streaming = true;
                    } else {
                        streaming = false;
                    }
                    setStartButtonEnabled(true);
                    setStartButtonState(streaming);
                    break;
                case 2:
                    // Reads the field when the message is delivered, so zoom changes made while it
                    // waits are not lost; the latest value wins.
                    streamingManager.setZoomValue(zoomValue);
                    break;
                case 3:
                    muted = !muted;
                    streamingManager.mute(muted);
                    updateMuteButton();
                    break;
                default:
                    Log.e(TAG, "Invalid message");
                    break;
            }
        }
    };

    /**
     * Receives the manager's state codes; the branches log the labels READY for 1 and STREAMING
     * for 3.
     */
    public CameraStreamingManager.StreamingStateListener stateListener = new CameraStreamingManager.StreamingStateListener() {
        @Override
        public void onStateChanged(int state, Object extra) {
            retryCount = state;
            switch (state) {
                case 1:
                    PluLogUtil.eLog("@@@   STATE.READY ");
                    if (streamingManager != null) {
                        // Reaching ready starts streaming at once, so whenever the manager reports
                        // ready, for example after initScreenCapture calls resume, the push begins
                        // without a further call.
                        ready = true;
                        maxZoom = streamingManager.getMaxZoom();
                        streamingManager.startStreaming();
                    }

                    break;
                case 3:
                    isStreaming = true;
                    PluLogUtil.eLog("@@@   STATE.STREAMING ");
                    Log.d(TAG, "KSYVIDEO_OPEN_STREAM_SUCC");
                    // A successful open resets the reconnect counter that onStreamConnected shows
                    // in its retry toast.
                    liveStreamData.reconnectCount = 0;
                    PluLogUtil.eLog("--------open stream success ");

                    showDebugToast("推流开始成功");
                    break;
                case 5:
                    // State 5 marks the push as down: the shown rate drops to zero, reconnectType
                    // becomes 401 and the presenter hears of the failure; the debug toast appears
                    // only while reconnectCount is still zero.
                    isStreaming = false;
                    setUploadRate("0/kbps");
                    PluLogUtil.eLog("------open file failed to sendReconnectInternal");
                    chatWindowSize = 0;
                    liveStreamData.reconnectType = 401;
                    streamPresenter.onPushFailed();
                    if (liveStreamData.reconnectCount == 0) {
                        showDebugToast("--tuiliu fail");
                    }
                    break;
                case 14:
                    isStreaming = false;

                    break;
                case 17:
                    showDebugToast(" msg is open camera fail");
                    // State 17 leaves the page after a debug toast.
                    exitPage();
                    break;
                default:
                    break;
            }
        }

        @Override
        public boolean onStateHandled(int state, Object extra) {
            return false;
        }
    };

    public CameraStreamingManager.StreamingSessionListener sessionListener = new CameraStreamingManager.StreamingSessionListener() {
        @Override
        public boolean onRecordAudioFailedHandled(int errorCode) {
            // When audio recording fails, the manager switches to SW_VIDEO_CODEC and restarts, and
            // returning true reports the case as handled.
            streamingManager.updateEncodingType(
                    CameraStreamingManager.EncodingType.SW_VIDEO_CODEC);
            streamingManager.startStreaming();
            return true;
        }

        @Override
        public boolean onRestartStreamingHandled(int errorCode) {
            // The restart result is passed straight back as the handled flag.
            return streamingManager.startStreaming();
        }

        @Override
        public Camera.Size onPreviewSizeSelected(List<Camera.Size> list) {
            // The order of the SDK's list decides: for 320x240, 640x480, 1280x720 the result is
            // 640x480; a null list, or one with no size reaching 480, gives null.
            if (list != null) {
                // first preview size that is at least 480 pixels high
                for (Camera.Size size : list) {
                    if (size.height >= 480) {
                        return size;
                    }
                }
            }
            return null;
        }
    };

    /**
     * Called from initCaptureParams; it builds the camera stream through setUpEnvironment, so the
     * views from findViews must already exist, and it leaves the microphone on.
     */
    private void addStartTips() {
        setLogTag(TAG);
        streamTag = "Android:Qiniu-v1.1";
        beautyButton.setVisibility(View.VISIBLE);
        isBeautyOn = true;

        setUpEnvironment();
        streamingManager.mute(false);
    }

    private void setUpEnvironment() {
        // Keeps the screen from turning off while this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        debugLog("setUpEnvironment livingUrl = " + liveStreamData.livingUrl);
        setupCameraStream();
    }


    /**
     * Posts to the UI thread so the state listener and worker threads can call it.
     */
    public void showDebugToast(final String content) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.debugToast(LivingRoomQinniuActivity.this, content);
            }
        });
    }


    private void findViews() {
        surfaceView = (GLSurfaceView) findViewById(R.id.surfaceView);
        cameraPreviewLayout = (AspectFrameLayout) findViewById(R.id.cameraPreview_afl);
        cameraPreviewLayout.setShowMode(AspectFrameLayout.SHOW_MODE.FULL);
        // The surfaceView id is looked up again as a CameraPreviewFrameView so this Activity gets
        // touch focus and zoom callbacks.
        CameraPreviewFrameView cameraPreviewFrameView =
                (CameraPreviewFrameView) findViewById(R.id.surfaceView);
        cameraPreviewFrameView.setListener(this);

    }

    /***********************************************************************************************
     * 推流逻辑 直播内容
     **************************************************************************************************/
    @Override
    public void onStreamStateChanged(boolean isRetry) {
        PluLogUtil.eLog(">>>>>>>>stopRecord---begin");

        liveStreamData.reconnectCount = 0;
        chatWindowSize = 0;

        isStopped = true;
        // A retry only stops the push and keeps the camera prepared; otherwise the manager is
        // paused and ready is cleared, so a later initScreenCapture calls resume instead of
        // startStreaming.
        if (isRetry) {
            streamingManager.stopStreaming();
        }else {
            streamingManager.pause();
            ready = false;
        }

        isStreaming = false;
        streamPresenter.onStopRecord();
    }

    // 推流部分
    @Override
    public void updateRoomInfo(LivingRoomInfo roomInfo) {
        // External capture takes the fixed URL from AppConfig; otherwise the room, play and user
        // ids and the stream URI come from roomInfo. roomInfo is read at the end in both branches,
        // so it must not be null.
        if (isExternalCapture) {
            liveStreamData.livingUrl = AppConfig.externalLivingUrl;
            NeteaseDetectionConfig.getInstance().liveStreamType = 9;
        } else {
            liveStreamData.mPlayId = roomInfo.getPlayId();
            liveStreamData.mRoomId = roomInfo.getRoomId();
            liveStreamData.superId = roomInfo.getUserId();
            liveStreamData.livingUrl = roomInfo.getStreamUri();
            NeteaseDetectionConfig.getInstance().liveStreamType = 10;
            PluLogUtil.eLog("qiniu stream uri --- updated");
            setNeteaseDetectionInfo(true);
        }

        JSONObject mJSONObject;
        try {
            // livingUrl must hold a JSON stream description here. Invalid JSON is only printed and
            // leaves the profile's earlier stream, or none, in which case initScreenCapture shows
            // its null-stream toast.
            mJSONObject = new JSONObject(liveStreamData.livingUrl);
            PluLogUtil.eLog("-----to update mJSONObject");
            streamingProfile.setStream(new StreamingProfile.Stream(mJSONObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // After parsing, livingUrl is replaced by a room and user label, so it no longer holds the
        // JSON.
        liveStreamData.livingUrl = "RoomId:" + liveStreamData.mRoomId + ",UserId:" + roomInfo.getUserId();
    }


    @Override
    public void initCamera() {
        // Ends the live session through endLive and reports event 1/101 tagged UserClosed.
        endLive(0, true);
        streamPresenter.reportEvent(1, 101, StringUtil.copy(streamTag,"UserClosed"));

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_living_room_qiniu;
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        Log.i(TAG, "-------living room qn activity onClick");
        int i = v.getId();
        if (i == R.id.ib_light_toggle) {
            // flashOn tracks the light locally; onStreamConnected also clears it when it turns the
            // light off.
            if (flashOn) {
                streamingManager.turnLightOff();
                flashOn = false;
                lightToggleButton.setImageResource(R.drawable.btn_live_lightoff);
            } else {
                streamingManager.turnLightOn();
                flashOn = true;
                lightToggleButton.setImageResource(R.drawable.btn_live_lighton);
            }
        } else if (i == R.id.ib_camera_switch) {
            streamingManager.switchCamera();
        } else if (i == R.id.ib_mic_toggle) {
            // isFirstShow serves here as the microphone-on flag: after the flip, true unmutes and
            // shows the mic-on icon.
            isFirstShow = !isFirstShow;
            if (isFirstShow) {
                streamingManager.mute(false);
                micToggleButton.setImageResource(R.drawable.btn_live_mikeon);
            } else {
                streamingManager.mute(true);
                micToggleButton.setImageResource(R.drawable.btn_live_mikeoff);
            }
        } else if (i == R.id.ib_screen_capture) {
            if (capturePresenter != null) {
                switchStreamPushModel(true);
            }
        } else if (i == R.id.ib_privacy_toggle) {    //窗口隐私开关
            // The screen capture and privacy buttons act only when a capturePresenter exists.
            if (capturePresenter != null) {
                isPrivacyOn = !isPrivacyOn;
                updatePrivacyUi(isPrivacyOn);
                capturePresenter.setPrivacy(isPrivacyOn);
            }
        }
        //美颜
        else if(i == R.id.ib_meiyan){

            // Switches between no filter and the beauty filter, then refreshes the button from
            // isBeautyEnabled.
            if(isBeautyEnabled){
                isBeautyEnabled = false;
                streamingManager.setVideoFilterType(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_NONE);
            }else{
                isBeautyEnabled = true;
                streamingManager.setVideoFilterType(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY);
            }

            updateBeautyButton();
        }
    }

    @Override
    public void initScreenCapture() {
        PluLogUtil.eLog("-----isLivingEnd is " + isLiveEnded);
        // An active push is left alone; otherwise the stream must already have been set by
        // updateRoomInfo.
        if (isStreaming) {
            PluLogUtil.log(LivingRoomQinniuActivity.class, "----streaming is true return");
        } else {
            if (streamingProfile.getStream() != null) {
                // When not ready, the manager is resumed and the ready state starts streaming;
                // when ready, the profile is applied again and startStreaming runs on a new
                // thread.
                if(!ready){
                    streamingManager.resume();
                }else{
                    streamingManager.setStreamingProfile(streamingProfile);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            streamingManager.startStreaming();
                        }
                    }).start();
                }
            } else {
                ToastUtil.showToast(this, "start record -- json object is null");
            }
            if (chatWindowSize > 0) {
            }
            // Ends the mode switch that onStreamConnected began.
            isSwitchingMode = false;
        }

    }

    @Override
    public void initPlayerView() {
        findViews();
    }


    private void debugLog(String tag) {
        PluLogUtil.log("DebugTag", "LivingRoomQinniuctivity, " + tag);
    }

    @Override
    public void registerActivity() {
        App.getInstance().registerActivity((ActivityCallback) this);
    }

    @Override
    public void prepareStream() {
        PluLogUtil.eLog(">>>LivingRoomQinniuActivity.resumeCamera----0");
        capturePanel.setVisibility(View.GONE);
        captureStatusView.setTag(-1);
        // isMicMuted is set by startCaptureView; leaving the capture view clears it and posts
        // orientationTask again to reapply the push orientation.
        if (isMicMuted) {
            PluLogUtil.eLog(">>>LivingRoomQinniuActivity.resumeCamera----1");
            isMicMuted = false;

            Handler handler = new Handler();
            handler.post(orientationTask);

        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        PluLogUtil.eLog(">>>  onResume -qiniu");
        // In screen capture mode the camera manager is not resumed or paused along with the
        // Activity.
        if(!AppConfig.isScreenCapture){   //不是录屏
            streamingManager.resume();
            new Handler().post(orientationTask);
        }
    }

    @Override
    public void startCaptureView() {
        PluLogUtil.eLog(">>>LivingRoomQinniuActivity.pauseCamera----");
        capturePanel.setVisibility(View.VISIBLE);
        captureStatusWaitingView.setVisibility(View.VISIBLE);
        desktopButton.setVisibility(View.GONE);
        captureStatusView.setText(getString(R.string.living_capture_status1));
        captureStatusView.setTag(0);
        isMicMuted = true;

    }

    @Override
    protected void onPause() {
        super.onPause();
        PluLogUtil.eLog(">>>onPause -qiniu---isScreenCapture:"+AppConfig.isScreenCapture);
        if(!AppConfig.isScreenCapture){   //不是录屏
            // ready is cleared so touch and zoom stay off until the manager reports ready again.
            ready = false;
            streaming = false;
            streamingManager.pause();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // streamingManager is used without a null check, so setupCameraStream must have run before
        // the Activity is destroyed.
        streamingManager.destroy();
    }



    @Override
    public void onStreamConnected() {
        // While not streaming, the first call of a switch sets isSwitchingMode and turns off a lit
        // flash. Every such call asks the presenter to reconnect and shows a toast with the
        // current reconnectCount.
        if (isStreaming) {
            debugLog("reconnect isLivingEnd = true");
        } else {
            if (!isSwitchingMode) {
                isSwitchingMode = !isSwitchingMode;
                debugLog("stopRecord 1111");
                if (flashOn) {
                    debugLog("isFlashOpened:" + flashOn);
                    streamingManager.turnLightOff();
                    flashOn = false;
                }
            }
            streamPresenter.onReconnect(true);
            toast = Toast.makeText(this, "网络不稳定,正在重试连接" + liveStreamData.reconnectCount + "...", Toast.LENGTH_SHORT);
            toast.show();
        }


    }

    @Override
    public void onStreamDisconnected() {
        // A disconnect goes through the start path of initScreenCapture, which does nothing while
        // isStreaming is still true.
        initScreenCapture();
    }


    @Override
    public void initCaptureParams() {

        addStartTips();
    }


    @Override
    public void notifyStreamStatusChanged(final StreamingProfile.StreamStatus streamStatus) {
        // totalAVBitrate / 1024 is shown as kbps; for example 524288 gives 512, and any value
        // under 1024 gives 0.
        int avBitrate = streamStatus.totalAVBitrate / 1024;
        // Each drop against the previous sample counts one fall: 600 followed by 512 adds one.
        if (liveStreamData.loadBytesPs > avBitrate) {
            liveStreamData.bitrateFallTimes++;
        }
        liveStreamData.loadBytesPs = avBitrate;
        PluLogUtil.log(LivingRoomQinniuActivity.class, "----notifyStreamStatusChanged");


        // While isStreamCreated is true, fps is forwarded only for a positive rate; the flag is
        // then cleared, so every later sample is forwarded.
        if (!isStreamCreated || liveStreamData.loadBytesPs > 0) {
            Log.i(TAG, "notifyStreamStatusChanged avBitrate:" + streamStatus.totalAVBitrate + ",aFps:" + streamStatus.audioFps + ",stream.vFps" + streamStatus.videoFps);
            streamPresenter.updateFps(streamStatus.audioFps, streamStatus.videoFps);
        }
        isStreamCreated = false;

        // The rate label is updated through runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setUploadRate(liveStreamData.loadBytesPs + "/kbps");
            }
        });
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {

    }

    @Override
    public boolean onPreviewFrame(byte[] data, int width, int height) {
        return false;
    }

    @Override
    public void onSurfaceCreated() {

    }

    @Override
    public void onSurfaceChanged(int width, int height) {

    }

    @Override
    public void onSurfaceDestroyed() {

    }

    /**
     * Returns the incoming texture id and adds no drawing of its own.
     */
    @Override
    public int onDrawFrame(int texId, int texWidth, int texHeight) {
        return texId;
    }

    @Override
    public boolean onTouchFocus(MotionEvent event) {
        // Focus taps are refused until ready; the indicator layout is bound on first use.
        if (ready) {
            setupFocusIndicator();
            streamingManager.doSingleTapUp((int) event.getX(), (int) event.getY());
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onZoomScale(float factor) {
        if (ready && streamingManager.isZoomSupported()) {
            // With maxZoom 30: factor 0.5 gives 15, factor 1.4 gives 42, which is clamped to 30,
            // and a negative factor gives 0.
            zoomValue = (int) (maxZoom * factor);
            zoomValue = Math.min(zoomValue, maxZoom);
            zoomValue = Math.max(0, zoomValue);
            PluLogUtil.eLog("zoom ongoing, scale: " + zoomValue + ",factor:" + factor + ",maxZoom:" + maxZoom);
            // At most one zoom message is queued, and it fires 33 ms later; calls made while it
            // waits return false but still update zoomValue for it.
            if (!handler2.hasMessages(2)) {
                handler2.sendMessageDelayed(handler2.obtainMessage(2), 33);
                return true;
            }
        }
        return false;
    }

    /**
     * The pressed state and the streaming field are written together on the UI thread.
     */
    protected void setStartButtonState(final boolean pressed) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                streaming = pressed;
                startButton.setPressed(streaming);
            }
        });
    }

    protected void setStartButtonEnabled(final boolean enabled) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startButton.setFocusable(enabled);
                startButton.setClickable(enabled);
                startButton.setEnabled(enabled);
            }
        });
    }

    protected void setupFocusIndicator() {
        // Bound once; later calls reuse the layout already handed to the manager.
        if (focusIndicatorLayout == null) {
            focusIndicatorLayout = (RotateLayout) findViewById(R.id.focus_indicator_rotate_layout);
            streamingManager.setFocusAreaIndicator(focusIndicatorLayout,
                    focusIndicatorLayout.findViewById(R.id.focus_indicator));
        }
    }

    private void updateMuteButton() {
        if (muteButton != null) {
            muteButton.setText(muted ? "unmute" : "mute");
        }
    }

    private void setupCameraStream() {
        Log.i("ss", "setCameraStreamSetup-----------------");
        streamingProfile = new StreamingProfile();

        // Negative bitrate or resolution values from displayType are replaced by fixed defaults
        // before they go into the profile.
        streamingProfile.setAudioQuality(displayType.getAudioBitrate() < 0 ? 11 : displayType.getAudioBitrate());
        streamingProfile.setVideoQuality(displayType.getVideoBitrate() < 0 ? 22 : displayType.getVideoBitrate());
        streamingProfile.setEncodingSizeLevel(displayType.getVideoResolution() < 0 ? 3 : displayType.getVideoResolution());
        streamingProfile.setEncoderRCMode(StreamingProfile.EncoderRCModes.QUALITY_PRIORITY)
                .setSendingBufferProfile(new StreamingProfile.SendingBufferProfile(0.2f, 0.8f, 3, 20 * 1000));
        debugLog("display info ---------" + displayType.toString() + "stream profile info --------- getCurrentVideoQuality :\u3000" + streamingProfile.getCurrentVideoQuality() + " , getCurrentAudioQuality : " + streamingProfile.getCurrentAudioQuality() + " ,getEncodingSizeLevel : " + streamingProfile.getEncodingSizeLevel());
        streamingProfile.setStreamStatusConfig(new StreamingProfile.StreamStatusConfig(1));
        // The send timeout in seconds is retry count times interval, for example 3 and 5 give 15.
        streamingProfile.setSendTimeoutInSecond(NetworkConfig.timeoutRetryTimes * NetworkConfig.timeoutInterval);

        // Camera 0 with continuous focus, no filter at start and a small 16:9 preview; the beauty
        // button switches the filter later.
        CameraStreamingSetting camera = new CameraStreamingSetting();
        camera.setCameraId(0)
                .setContinuousFocusModeEnabled(true)
                .setVideoFilter(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_NONE)
                .setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.SMALL)
                .setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9);
        // The manager binds to the preview layout and GL surface found by findViews, so
        // initPlayerView must run first.
        streamingManager = new CameraStreamingManager(this, cameraPreviewLayout, surfaceView, CameraStreamingManager.EncodingType.SW_VIDEO_WITH_SW_AUDIO_CODEC);
        streamingManager.prepare(camera, streamingProfile);
        streamingManager.setStreamingStateListener(stateListener);
        streamingManager.setStreamingPreviewCallback(this);
        streamingManager.setSurfaceTextureCallback(this);
        streamingManager.setStreamingSessionListener(sessionListener);
        streamingManager.setStreamStatusCallback(this);

        // Handler() uses the calling thread's looper, so the orientation is applied after this
        // setup returns.
        Handler handler = new Handler();
        handler.post(orientationTask);

    }

}
