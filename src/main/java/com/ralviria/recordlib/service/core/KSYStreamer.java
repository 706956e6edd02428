/*
 * Wraps a software or hardware RecordClient, chosen in setConfig from the encode method, and
 * forwards nearly every call to it once checkEnvironment confirms that setConfig has run. It also
 * acts as the status listener. onStatus marks the stream live on status 0, feeds stream statistics
 * reporting when the config enables it, and stops the stream on any status outside a fixed
 * keep-running set. It then passes the status on to the listener held by the wrapped client.
 * startStream assigns per-stream IDs and registers this object with the stats session, and both
 * stop paths unregister it and report the stop once.
 */
package com.ralviria.recordlib.service.core;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;
import android.util.Log;

import com.ralviria.common.config.LogIntervalConfig;
import com.ralviria.recordlib.service.hardware.ksyfilter.KSYImageFilter;
import com.ralviria.recordlib.service.stats.OnLogEventListener;
import com.ralviria.recordlib.service.stats.StatsModule;
import com.ralviria.recordlib.service.stats.StatsSessionManager;
import com.ralviria.recordlib.service.stats.StreamCounter;
import com.ralviria.recordlib.service.stats.StreamStatsListener;
import com.ralviria.recordlib.service.stats.log.IdGenerator;
import com.ralviria.recordlib.service.stats.log.StatsEventReporter;
import com.ralviria.recordlib.service.stats.log.StreamLogReporter;
import com.ralviria.recordlib.service.streamer.OnPreviewFrameListener;
import com.ralviria.recordlib.service.streamer.OnStatusListener;
import com.ralviria.recordlib.service.streamer.SurfaceTextureCallback2;
import com.ralviria.recordlib.service.streamer.camera.CameraConfigurator;
import com.ralviria.recordlib.service.util.CameraProxy;
import com.ralviria.recordlib.service.util.audio.OnNoiseSuppressionListener;
import com.ralviria.recordlib.service.util.audio.OnProgressListener;
import com.ralviria.recordlib.service.view.CameraGLSurfaceView;

import java.util.Timer;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class KSYStreamer implements RecordClient, StreamStatsListener, OnStatusListener {

    private static final String TAG = "KSYStreamer";

    private static final boolean DEBUG = true;
    private static final String VERSION = "3.1.0.2";

    // HardwareStreamer Or SoftwareStreamer
    private RecordClient ksyStreamer;

    private String mClientIp;
    private String mLocalDnsIp;
    /**
     * Created on the first status 0 with statistics enabled and cancelled on stop. It is set back
     * to null so that each stream gets a fresh Timer, because a cancelled java.util.Timer cannot
     * be scheduled again.
     */
    private Timer mNetworkStatTimer;
    private volatile boolean isStreamStatModuleInitialized = false;
    private volatile boolean isNetworkTimerStarted = false;
    volatile boolean isUserVisible = true;
    /**
     * Set by stopStreamInternal so that a later stopStream from the user does not report the same
     * stop a second time. It is cleared at each startStream.
     */
    private volatile boolean isStreamingStoppedInternal = false;
    /**
     * Becomes true only when onStatus receives status 0, not when startStream returns. While it is
     * false, the stats getters return 0 or an empty host instead of querying the wrapped client.
     */
    private volatile boolean isStreaming = false;
    private StreamCounter ksyStreamCounter;

    KSYStreamerConfig mConfig;
    /**
     * Regenerated as a random UUID at each startStream when statistics are enabled.
     */
    volatile String mUUID;
    Context applicationContext;
    /**
     * Regenerated at every startStream, and null when the config URL is empty.
     */
    volatile String mActionID;
    public OnLogEventListener mOnLogListener;

    public KSYStreamer(Context context) {
        // A null context leaves applicationContext and the counter null, so setConfig will then
        // throw.
        if (context != null) {
            applicationContext = context.getApplicationContext();
            ksyStreamCounter = new StreamCounter(applicationContext, IdGenerator.generate());
        }
    }

    private void beginTraceNetworkStatus() {
        // Repeated status 0 events reuse the running timer rather than starting a second one.
        if (mNetworkStatTimer == null) {

            mNetworkStatTimer = new Timer();

            NetworkStatTask task = new NetworkStatTask(this);

            // The first run comes after 300 ms, then one every 1000 ms, and the task is given this
            // streamer.
            mNetworkStatTimer.schedule(task, 300, 1000);
        }
        isNetworkTimerStarted = true;

    }

    private void checkDnsInfoResult() {
        // Only logs. An empty or null IP is still passed on to the DNS report by the caller.
        if (TextUtils.isEmpty(mLocalDnsIp)) {
            if (DEBUG)
                Log.e("StreamLogMaker", "Getting Dns IP failed");

        }
        if (TextUtils.isEmpty(mClientIp)) {
            if (DEBUG)
                Log.e("StreamLogMaker", "Getting Client IP failed");
        }

    }

    private void checkEnvironment() {
        // Enforces the setConfig-first order, since mConfig and the wrapped client are both
        // assigned only in setConfig.
        if (mConfig == null || ksyStreamer == null) {

            throw new IllegalStateException("method invoking failed  consider init order,should set config first!");
        }
    }

    private String generateStreamID() {

        // The hash input is the URL followed by the current time in milliseconds, so restarting
        // the same URL gives a different ID unless both starts fall in the same millisecond. An
        // empty URL gives null, which turns off log collection in startStream.
        return TextUtils.isEmpty(mConfig.getUrl()) ? null : IdGenerator.hash(mConfig.getUrl() + String.valueOf(System.currentTimeMillis()));
    }

    private String getCurrentStreamID() {
        return mActionID;
    }

    private void initStatModuleOnce(Context context) {
        // The lock is class-wide but the flag belongs to the instance, so each KSYStreamer runs
        // the shared StatsModule init once.
        synchronized (KSYStreamer.class) {
            if (!isStreamStatModuleInitialized) {
                StatsModule.getInstance().init(context, IdGenerator.generate());
                isStreamStatModuleInitialized = true;
            }
        }
    }

    private void parseDnsInfoResponse(String result) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(result);
            // getString throws when a key is missing. If ClientIP parses but LocalDnsIP does not,
            // mClientIp is updated while mLocalDnsIp keeps its previous value, which may be null.
            mClientIp = jsonObject.getString("ClientIP");
            mLocalDnsIp = jsonObject.getString("LocalDnsIP");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * reason is the status code that triggered the stop, and it is sent as the stop reason in the
     * report.
     */
    private boolean stopStreamInternal(int reason) {
        // Set before reporting, so a stopStream from the user afterwards skips its duplicate stop
        // report.
        isStreamingStoppedInternal = true;
        // The stop is only reported while isStreaming is true, that is, after a status 0 has been
        // seen.
        if (mConfig.isEnableStreamStatModule() && isStreaming) {
            stopTraceNetworkStatus();
            StreamLogReporter.getInstance().reportStop(mConfig, mUUID, mActionID, applicationContext, reason, getUploadedKBytes(),
                    getEncodedFrames(), getDroppedFrameCount());
        }
        isStreaming = false;
        checkEnvironment();
        StatsSessionManager.getInstance().setListener(null);
        return ksyStreamer.stopStream(true);
    }

    private void stopTraceNetworkStatus() {
        if (mNetworkStatTimer != null && isNetworkTimerStarted) {
            mNetworkStatTimer.cancel();
            // Nulled so that the next beginTraceNetworkStatus builds a new Timer.
            mNetworkStatTimer = null;
            isNetworkTimerStarted = false;
        }

    }

    @Override
    public void enableDebugLog(boolean enable) {
        checkEnvironment();
        ksyStreamer.enableDebugLog(enable);
    }

    @Override
    public CameraProxy getCameraProxy() {
        return ksyStreamer.getCameraProxy();
    }

    @Override
    public KSYStreamerConfig getConfig() {
        checkEnvironment();
        return ksyStreamer.getConfig();
    }

    @Override
    public int getConnectTime() {
        checkEnvironment();
        // Like the other stats getters, this returns 0 until onStatus has seen status 0, and again
        // after any stop, without consulting the wrapped client.
        return !isStreaming ? 0 : ksyStreamer.getConnectTime();
    }

    @Override
    public float getCurrentBitrate() {
        return !isStreaming ? 0 : ksyStreamer.getCurrentBitrate();
    }

    @Override
    public int getDnsParseTime() {
        checkEnvironment();
        return !isStreaming ? 0 : ksyStreamer.getDnsParseTime();
    }

    @Override
    public int getDroppedFrameCount() {
        checkEnvironment();
        return !isStreaming ? 0 : ksyStreamer.getDroppedFrameCount();
    }

    @Override
    public long getEncodedFrames() {
        checkEnvironment();
        return !isStreaming ? 0 : ksyStreamer.getEncodedFrames();
    }

    @Override
    public OnStatusListener getOnStatusListener() {
        return ksyStreamer.getOnStatusListener();
    }

    @Override
    public String getRtmpHostIP() {
        checkEnvironment();
        // An empty string means there is no host while not streaming.
        return !isStreaming ? "" : ksyStreamer.getRtmpHostIP();
    }

    @Override
    public int getUploadedKBytes() {
        checkEnvironment();
        return !isStreaming ? 0 : ksyStreamer.getUploadedKBytes();
    }

    public String getVersion() {
        return VERSION;
    }

    @Override
    public boolean isFrontCamera() {
        // Returns false instead of throwing when setConfig has not run.
        return ksyStreamer != null && ksyStreamer.isFrontCamera();
    }

    @Override
    public boolean isTorchSupported() {
        checkEnvironment();
        return ksyStreamer.isTorchSupported();
    }

    @Override
    public void onDestroy() {
        checkEnvironment();
        ksyStreamer.onDestroy();
    }

    @Override
    public void onDnsInfoFailure(int errorCode, String result) {
        if (DEBUG)
            Log.e("StreamLogMaker", "onDnsInfoFailure, code = " + errorCode + ", result = " + result);

        checkDnsInfoResult();
        // Reports even on failure, using whatever mLocalDnsIp holds from an earlier success, or
        // null. The parse and connect times are 0 unless streaming.
        StreamLogReporter.getInstance().reportDns(mConfig, mUUID, mActionID, applicationContext, mLocalDnsIp, getDnsParseTime(),
                getConnectTime());

    }

    @Override
    public void onDnsInfoSuccess(int statusCode, String result) {
        parseDnsInfoResponse(result);
        checkDnsInfoResult();
        // The IPs come from the JSON parsed just above, or stay as they were if parsing failed.
        StreamLogReporter.getInstance().reportDns(mConfig, mUUID, mActionID, applicationContext, this.mLocalDnsIp, this.getDnsParseTime(),
                this.getConnectTime());

    }

    @Override
    public void onPause() {
        // Recorded before the environment check, so the flag changes even if the call then throws.
        isUserVisible = false;
        checkEnvironment();
        ksyStreamer.onPause();
    }

    @Override
    public void onResume() {
        isUserVisible = true;
        checkEnvironment();
        ksyStreamer.onResume();
    }

    @Override
    public void onStatus(int what, int msg1, int msg2, String msg) {
        if (DEBUG)
            Log.d("KSYStreamer", "onStatus: " + what + " " + msg);
        // Set regardless of the statistics setting, so the stats getters also work when the stats
        // module is off.
        if (what == 0) {
            isStreaming = true;
        }
        if (mConfig.isEnableStreamStatModule()) {
            // Status 0 starts a stats session: it resets the event reporter, starts the network
            // timer, reports the start with the live RTMP host and starts the stream counter. The
            // three error codes reset the event reporter and report the error, and 3001 counts one
            // sent frame.
            switch (what) {
            case 0:
                isStreaming = true;
                StatsEventReporter.getInstance().reset();
                beginTraceNetworkStatus();
                StreamLogReporter.getInstance().reportStart(mConfig, mUUID, mActionID, applicationContext, this, getRtmpHostIP());
                ksyStreamCounter.start();
                break;
            case -1006:
                StatsEventReporter.getInstance().reset();
                StreamLogReporter.getInstance().reportError(mConfig, mUUID, mActionID, applicationContext, -1006, getRtmpHostIP());
                break;
            case -2002:
                StatsEventReporter.getInstance().reset();
                StreamLogReporter.getInstance().reportError(mConfig, mUUID, mActionID, applicationContext, -2002, getRtmpHostIP());
                break;
            case -2001:
                StatsEventReporter.getInstance().reset();
                StreamLogReporter.getInstance().reportError(mConfig, mUUID, mActionID, applicationContext, -2001, getRtmpHostIP());
                break;
            case 3001:
                StatsEventReporter.getInstance().onFrameSent();
                break;
            default:
                break;
            }
        }

        // these states keep the stream running; any other status stops it
        switch (what) {
        case 0:
        case -1001:
        case 3001:
        case 3002:
        case 3003:
        case 100:
        case 1000: {
            break;
        }
        default:
            // The status code becomes the stop reason. For example, -2001 first reports the error
            // above and then a stop with reason -2001. The stop runs before the status is
            // forwarded below, so the user's listener sees it with the stream already stopped.
            stopStreamInternal(what);
            break;
        }

        // setOnStatusListener stores the user's listener in the wrapped client, so that listener
        // receives every status, including those that triggered a stop.
        if (ksyStreamer.getOnStatusListener() != null) {
            ksyStreamer.getOnStatusListener().onStatus(what, msg1, msg2, msg);
        }
    }

    @Override
    public void pauseMixMusic() {
        checkEnvironment();
        ksyStreamer.pauseMixMusic();
    }

    @Override
    public void resumeMixMusic() {
        checkEnvironment();
        ksyStreamer.resumeMixMusic();
    }

    @Override
    public void setBeautyFilter(int beautyMode) {
        checkEnvironment();
        ksyStreamer.setBeautyFilter(beautyMode);
    }

    @Override
    public void setBeautyFilter(KSYImageFilter filter) {
        checkEnvironment();
        ksyStreamer.setBeautyFilter(filter);
    }

    @Override
    public void setConfig(KSYStreamerConfig pConfig) {
        // Also throws when the constructor was given a null context.
        if (pConfig == null || applicationContext == null) {

            throw new IllegalStateException("method invoking failed applicationContext==null or pConfig ==null !");
        }
        mConfig = pConfig;

        boolean isSW = true;

        // Any encode method other than HARDWARE selects the software streamer.
        switch (mConfig.getEncodeMethod()) {
        case HARDWARE:
            isSW = false;
            break;
        default:
            break;
        }

        // Each call builds a new wrapped client and replaces the previous one.
        if (isSW) {

            this.ksyStreamer = new SoftwareStreamer(applicationContext);
            Log.e(TAG, "setConfig complete use KSYSoftwareStreamer SW+++");

        } else {

            this.ksyStreamer = new HardwareStreamer(applicationContext);
            Log.e(TAG, "setConfig complete use KSYHardwareStreamer HW---");

        }

        // The config goes to the new client first, then CameraConfigurator applies it.
        this.ksyStreamer.setConfig(mConfig);
        CameraConfigurator.apply(mConfig);
    }

    @Override
    public void setDisplayPreview(GLSurfaceView preview) {
        checkEnvironment();
        ksyStreamer.setDisplayPreview(preview);
        // A CameraGLSurfaceView is given the wrapped client rather than this wrapper.
        if (preview instanceof CameraGLSurfaceView) {
            ((CameraGLSurfaceView) preview).setClient(ksyStreamer);
        }
    }

    @Deprecated
    @Override
    public void setEnableCameraMirror(boolean enable) {
        checkEnvironment();
        ksyStreamer.setEnableCameraMirror(enable);
    }

    @Override
    public void setEnableReverb(boolean enable) {
        checkEnvironment();
        ksyStreamer.setEnableReverb(enable);
    }

    @Override
    public void setHeadsetPlugged(boolean plugged) {
        checkEnvironment();
        ksyStreamer.setHeadsetPlugged(plugged);
    }

    @Override
    public void setInitDoneCallbackEnable(boolean enable) {
        ksyStreamer.setInitDoneCallbackEnable(enable);
    }

    @Override
    public void setLogInterval(int millSeconds) {
        // Does nothing before setConfig rather than throwing, unlike most setters, so startStream
        // can call it.
        if (null != ksyStreamer) {
            ksyStreamer.setLogInterval(millSeconds);
        }
    }

    @Override
    public void setMusicVolume(int volume) {
        checkEnvironment();
        ksyStreamer.setMusicVolume(volume);
    }

    @Override
    public void setMuteAudio(boolean toMute) {
        checkEnvironment();
        ksyStreamer.setMuteAudio(toMute);
    }

    public void setOnLogListener(OnLogEventListener listener) {
        checkEnvironment();
        // Only stored here. It reaches StreamLogReporter at the next startStream, and only when
        // statistics are enabled and an action ID was produced.
        this.mOnLogListener = listener;
    }

    @Override
    public void setOnNoiseSuppressionListener(OnNoiseSuppressionListener listener) {
        checkEnvironment();
        ksyStreamer.setOnNoiseSuppressionListener(listener);
    }

    @Override
    public void setOnPreviewFrameListener(OnPreviewFrameListener listener) {
        ksyStreamer.setOnPreviewFrameListener(listener);
    }

    @Override
    public void setOnStatusListener(OnStatusListener listener) {
        checkEnvironment();
        ksyStreamer.setOnStatusListener(listener);
    }

    @Override
    public void setReverbLevel(int level) {
        checkEnvironment();
        ksyStreamer.setReverbLevel(level);
    }

    public void setSurfaceTextureListener(SurfaceTextureCallback2 listener) {
    }

    @Override
    public void setVoiceVolume(int volume) {
        checkEnvironment();
        ksyStreamer.setVoiceVolume(volume);
    }

    @Override
    public boolean startMixMusic(String filePath, OnProgressListener listener, boolean auditionMode) {
        checkEnvironment();
        return ksyStreamer.startMixMusic(filePath, listener, auditionMode);
    }

    @Override
    public boolean startStream() {
        // Registered before the IDs are made, and both stop paths unregister it.
        StatsSessionManager.getInstance().setListener(this);
        mActionID = generateStreamID();
        if (mConfig.isEnableStreamStatModule()) {
            mUUID = UUID.randomUUID().toString();
            // A null action ID, from an empty URL, skips the stats module init and the log
            // listener, but the stream still starts.
            if (mActionID != null) {
                initStatModuleOnce(applicationContext);
                StreamLogReporter.getInstance().setLogListener(this.mOnLogListener);
            } else {
                Log.e("StreamLogMaker",
                        "Log collection func will not start because of empty Unique Name or Action ID of KSYStreamerConfig");
            }
        }

        // The log interval from LogIntervalConfig is applied again on each start, before the
        // wrapped client starts.
        LogIntervalConfig.init(applicationContext);
        int interval = LogIntervalConfig.getInterval();
        setLogInterval(interval);

        checkEnvironment();
        // Clears the internal-stop mark so the user's stop for this stream can report again.
        isStreamingStoppedInternal = false;
        return ksyStreamer.startStream();
    }

    @Override
    public boolean stopMixMusic() {
        checkEnvironment();
        return ksyStreamer.stopMixMusic();
    }

    @Override
    public boolean stopStream() {
        checkEnvironment();
        // Delegates with false, so a hardware encoder is not released on a separate thread.
        return this.stopStream(false);

    }

    @Override
    public boolean stopStream(boolean releaseEncoderInSeparateThread) {

        StatsSessionManager.getInstance().setListener(null);
        // Skips the report when an internal stop already reported it, when statistics are off, or
        // before status 0 has been seen. The reason sent for a user stop is 0.
        if (!isStreamingStoppedInternal && mConfig.isEnableStreamStatModule() && isStreaming) {
            stopTraceNetworkStatus();
            StreamLogReporter.getInstance().reportStop(mConfig, mUUID, mActionID, applicationContext, 0, getUploadedKBytes(),
                    getEncodedFrames(), getDroppedFrameCount());
            // Clears the reporter's log listener, and startStream sets it again.
            StreamLogReporter.getInstance().setLogListener((OnLogEventListener) null);
        }
        isStreaming = false;
        checkEnvironment();
        // Only the hardware streamer takes the release flag, and the software path calls the plain
        // stopStream.
        if (ksyStreamer instanceof HardwareStreamer) {

            return ((HardwareStreamer) ksyStreamer).stopStream(releaseEncoderInSeparateThread);
        }
        return ksyStreamer.stopStream();
    }

    @Override
    public void switchCamera() {
        checkEnvironment();
        ksyStreamer.switchCamera();
    }

    @Override
    public boolean toggleTorch(boolean toOpen) {
        checkEnvironment();
        return ksyStreamer.toggleTorch(toOpen);

    }

    @Deprecated
    @Override
    public void updateUrl(String url) {
        checkEnvironment();
        ksyStreamer.updateUrl(url);
    }

}
