/*
 * Drives live pushing through the TXLivePusher SDK for the shared stream controller base.
 * attachSource builds the pusher and its TXLivePushConfig from the attached source: orientation,
 * resolution profile, watermark and pause image. It must run before startStreaming, which refuses
 * to start while no pusher exists. Pusher events arrive in onPushEvent, which sets the connected
 * and pushing flags, stops streaming on error codes and forwards a mapped StreamState to the
 * renderer. onNetStatus copies periodic network figures into stats, and the connected flag is
 * cleared again by stopStreaming, pause and release.
 */
package com.selterel.txcstream.push;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;

import com.selterel.streamproxy.config.CameraFilter;
import com.selterel.streamproxy.config.FaceEffectType;
import com.selterel.streamproxy.config.PresetConfig;
import com.selterel.streamproxy.config.StagesConfig;
import com.selterel.streamproxy.config.StreamState;
import com.selterel.streamproxy.control.BaseStreamController;
import com.selterel.streamproxy.data.StreamAVOptions;
import com.selterel.streamproxy.data.StreamSource;
import com.selterel.streamproxy.data.TxcStreamProfile;
import com.selterel.streamproxy.util.AppUtils;
import com.selterel.streamproxy.widget.LzStreamView;
import com.selterel.txcstream.LicenceInitializer;
import com.selterel.txcstream.R;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLiveBase;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;

/**
 * 腾讯推流控制器
 */

public class LiveStreamPusher extends BaseStreamController implements ITXLivePushListener {

    private static final String LOG_TAG = LiveStreamPusher.class.getSimpleName();

    /**
     * Null until attachSource runs; startStreaming, setMute, setFlashlight and setMirror report
     * false while it is null.
     */
    private TXLivePusher pusher;
    /**
     * Kept after attachSource so onPushEvent can change hardware acceleration and reapply it, and
     * release can clear the pause image.
     */
    private TXLivePushConfig pushConfig;
    private Context context;

    public LiveStreamPusher(Context context) {
        // Kept so attachSource can create the pusher and load the pause image resource later.
        this.context = context;
        //授权信息初始化
        LicenceInitializer.init(context);

    }

    @Override
    public void attachSource(StreamSource source, StreamAVOptions options) {
        // Runs first; every step below reads this.source.
        super.attachSource(source, options);
        //腾讯推流初始化
        TXLiveBase.setConsoleEnabled(this.source.isLogEnabled());
        TXLiveBase.setLogLevel(4);
        if (this.source.isLogEnabled()) {
            Log.e(LOG_TAG, "TX_SDKVersion:" + TXLiveBase.getSDKVersionStr());
        }

        // Both objects must exist before configureResolution, which writes to pushConfig and calls
        // setRenderRotation on pusher.
        pusher = new TXLivePusher(context);
        pushConfig = new TXLivePushConfig();
        configureResolution();
        pushConfig.enableNearestIP(false);
        pushConfig.setCustomModeType(0);
        // Below Android 4.3 (API 18) the source is told to drop hardware encoding.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            this.source.updateHardCodec(false);
        }
        Bitmap bmp = AppUtils.loadBitmap(this.source.getAppFilePath() + PresetConfig.waterMarkPath);
        // The watermark sits lower in landscape: marginTop is 0.12 in portrait and 0.18 when
        // isLandSpace is true.
        float marginTop = 0.12f;
        if (this.source.isLandSpace()) {
            marginTop = 0.18f;
        }
        pushConfig.setWatermark(bmp, 0.8f, marginTop, 0.2f);
        pushConfig.setPauseImg(1800, 3);
        // The pause image comes from the portrait mipmap in both orientations and is decoded
        // without density scaling.
        Bitmap bitmap = decodeResourceBitmap(context.getResources(), R.mipmap.bg_mask_pic_port);
        pushConfig.setPauseImg(bitmap);
        pushConfig.setPauseFlag(3);
        pusher.setBeautyFilter(0, 0, 0, 0);
        // Listener and config are applied last, so a single setConfig call hands the pusher every
        // setting made above.
        pusher.setPushListener(this);
        pusher.setConfig(pushConfig);
    }

    /***
     * 根据分辨率配置参数
     */
    private void configureResolution() {
        // Portrait keeps rotation 0 and home orientation 1; landscape uses rotation 90 and home
        // orientation 0, and the rotation also picks the resolution code below.
        int rotation = 0;
        int homeOrientation = 1;
        if (source.isLandSpace()) {
            rotation = 90;
            homeOrientation = 0;
        }
        pushConfig.setHomeOrientation(homeOrientation);
        // A profile that is neither TxcStreamProfile nor Integer leaves 0, which matches no case,
        // so pushConfig keeps its default resolution; videoResolution 0 becomes profile 1.
        int profile = 0;
        if (source.getStreamProfile() instanceof TxcStreamProfile) {
            profile = ((TxcStreamProfile) source.getStreamProfile()).videoResolution + 1;
        } else if (source.getStreamProfile() instanceof Integer) {
            profile = (int) source.getStreamProfile();
        }
        // Profiles 1 to 3 map to codes 0 to 2 in portrait and 3 to 5 in landscape; for example
        // Integer profile 2 with rotation 90 sets resolution 4.
        switch (profile) {
            case 1:
                pushConfig.setVideoResolution(rotation == 0 ? 0 : 3);
                break;
            case 2:
                pushConfig.setVideoResolution(rotation == 0 ? 1 : 4);
                break;
            case 3:
                pushConfig.setVideoResolution(rotation == 0 ? 2 : 5);
                break;
        }
        pusher.setRenderRotation(rotation);
    }

    /***
     * 解码暂停的图片资源
     */
    private Bitmap decodeResourceBitmap(Resources res, int resId) {
        // openRawResource fills value with the density the resource is stored at; using it as
        // inTargetDensity lets decodeResource keep the file's pixel size instead of scaling to the
        // screen.
        TypedValue value = new TypedValue();
        res.openRawResource(resId, value);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inTargetDensity = value.density;
        return BitmapFactory.decodeResource(res, resId, opts);
    }

    @Override
    public boolean startStreaming(StreamSource source) {
        // Returns false with no source, before attachSource has created the pusher, or with an
        // empty URL, and starts nothing in those cases.
        if (source == null) {
            return false;
        }
        String streamUrl = source.getStreamUrl();
        if (pusher == null || TextUtils.isEmpty(streamUrl)) {
            return false;
        }
        // Screen capture starts before the pusher connects to streamUrl; the final result is
        // whatever the base class returns.
        pusher.startScreenCapture();
        pusher.startPusher(streamUrl);

        return super.startStreaming(source);
    }

    @Override
    public boolean stopStreaming() {
        // stopStreaming clears connected, so later -1307 events are ignored until 1001 sets it again.
        connected = false;
        if (pusher != null) {
            // Motion template and background music are cleared before the push stops.
            pusher.setMotionTmpl("");
            pusher.stopBGM();
            pusher.stopPusher();
        }
        return super.stopStreaming();
    }

    @Override
    public void resume() {
        super.resume();
    }

    @Override
    public void pause() {
        super.pause();
        // Cleared after the base pause, so a -1307 event arriving while paused is ignored by
        // onPushEvent.
        connected = false;
    }

    @Override
    public void release() {
        // Tears down more than stopStreaming: beauty filter, listener, camera preview and screen
        // capture as well.
        super.release();
        connected = false;
        if (pusher != null) {
            pusher.setBeautyFilter(0, 0, 0, 0);
            pusher.setMotionTmpl("");
            pusher.stopBGM();
            // Detached before the stop calls, so events they raise are not delivered back to this
            // object.
            pusher.setPushListener(null);
            pusher.stopCameraPreview(true);
            pusher.stopScreenCapture();
            pusher.stopPusher();
        }
        if (pushConfig != null) {
            // Drops the pause bitmap held by the config.
            pushConfig.setPauseImg(null);
        }
    }

    @Override
    public boolean setPictureMask(boolean masked) {
        // Masking pauses the pusher and unmasking resumes it; the result is true either way.
        if (masked) {
            pusher.pausePusher();
        }else{
            pusher.resumePusher();
        }
        return true;
    }

    @Override
    public boolean setPreviewView(boolean enabled, LzStreamView streamView) {
        // Only records the flag; streamView is not used, and the stored value is returned.
        previewViewEnabled = enabled;
        return previewViewEnabled;
    }

    @Override
    public boolean setMute(boolean muted) {
        if (pusher == null) {
            return false;
        }

        pusher.setMute(muted);
        return true;
    }

    @Override
    public boolean setFlashlight(boolean on) {
        // false without a pusher, otherwise the SDK's own result.
        return pusher == null ? false : pusher.turnOnFlashLight(on);
    }

    @Override
    public boolean setMirror(boolean mirror) {
        return pusher == null ? false : pusher.setMirror(mirror);
    }

    @Override
    public boolean switchCamera() {
        // This and the camera filter, face effect and stage calls below do nothing here and report
        // success.
        return true;
    }

    @Override
    public boolean setCameraFilter(CameraFilter filter) {
        return true;
    }

    @Override
    public boolean applyCameraFilter(CameraFilter filter, int leftidx, int rightidx, int ratio, int des) {
        return true;
    }

    @Override
    public boolean setFaceEffect(FaceEffectType type, int flag, String str) {
        return true;
    }

    @Override
    public boolean setStagesConfig(StagesConfig config) {
        return true;
    }

    @Override
    public boolean isPreviewViewEnabled() {
        return previewViewEnabled;
    }

    @Override
    public int[] getVideoSize() {
        // Holds width, height, 20 and a fourth value; index 2 stays 20, each case sets the other
        // three, and width and height swap between landscape and portrait.
        int[] properties = new int[]{960, 540, 20, 1228800};
        // Starts at 1, so an unrecognised profile type yields 640x360 or 360x640.
        int profile = 1;
        if (source.getStreamProfile() instanceof TxcStreamProfile) {
            profile = ((TxcStreamProfile) source.getStreamProfile()).videoResolution + 1;
        } else if (source.getStreamProfile() instanceof Integer) {
            profile = (int) source.getStreamProfile();
        }
        // Profile 2 and any value other than 1 or 3 fall to default; for example TxcStreamProfile
        // videoResolution 2 gives profile 3, and in landscape the array is {1280, 720, 20,
        // 1843200}.
        switch (profile) {
            case 1:
                properties[3] = 819200;
                properties[0] = source.isLandSpace() ? 640 : 360;
                properties[1] = source.isLandSpace() ? 360 : 640;
                break;
            case 3:
                properties[3] = 1843200;
                properties[0] = source.isLandSpace() ? 1280 : 720;
                properties[1] = source.isLandSpace() ? 720 : 1280;
                break;
            default:
                properties[3] = 1536000;
                properties[0] = source.isLandSpace() ? 960 : 540;
                properties[1] = source.isLandSpace() ? 540 : 960;
        }
        return properties;
    }



    @Override
    public void onPushEvent(int evtType, Bundle param) {
        // Stays null for events that only change flags or codec settings, and then the renderer is
        // not called.
        StreamState state = null;
        if (evtType == 1001) {
            // 1001 sets connected, which enables handling of -1307 below.
            connected = true;
            state = StreamState.READY;
        } else if (evtType == 1002) {
            pushing = true;
            state = StreamState.STREAMING;
        } else if (evtType == -1302 ||
                evtType == -1303 ||
                evtType == -1304 ||
                evtType == -1305 ||
                evtType == -1306 ||
                evtType == -1309 ||
                evtType == -1308) {
            // These codes end the push through stopStreaming, which also clears connected, and
            // report DISCONNECTED.
            stopStreaming();
            state = StreamState.DISCONNECTED;
        } else if (evtType == -1307) {
            // 网络断开，仅在已连接时重连
            if (!connected)
                return;
            // Unlike the codes above, this path returns early when not connected, so the event is
            // not even logged.
            stopStreaming();
            state = StreamState.RECONNECT;
        } else if (evtType == 1101) {
            state = StreamState.WEAK_NETWORK_WARNING;
        } else if (evtType == 1103) {
            // 硬件加速失败，切换为软编码
            Log.e(LOG_TAG, param.getString("EVT_MSG"));
            source.updateHardCodec(false);
            // Switches to software encoding: the source flag and the config are updated, and
            // setConfig reapplies the config to the running pusher.
            pushConfig.setHardwareAcceleration(0);
            pusher.setConfig(pushConfig);
        } else if (evtType == 1008) {
            // EVT_PARAM1 equal to 1 marks hardware encoding on the source; any other value marks
            // it off.
            int encoderFlag = param.getInt("EVT_PARAM1");
            source.updateHardCodec( encoderFlag==1);
        }

        // Every event that reaches this point is logged, including ones with no state change.
        Log.e(LOG_TAG, ">>>onPushEvent:" + evtType + " ---DESCRIPTION:" + param.getString("EVT_MSG"));

        // The renderer receives the current stats together with the new state.
        if (null != renderer && state != null) {
            renderer.onStateChanged(state, stats);
        }
    }

    @Override
    public void onNetStatus(Bundle status) {
        // Only reported when a stats object exists and the stream is both pushing and running.
        if (stats != null && isPushing() && isRunning()) {
            try {
                StringBuilder sb = new StringBuilder();
                sb.append("Current status, CPU:").append(status.getString("CPU_USAGE"))
                        .append(", RES:").append(status.getInt("VIDEO_WIDTH"))
                        .append("*").append(status.getInt("VIDEO_HEIGHT"))
                        .append(", SPD:").append(status.getInt("NET_SPEED"))
                        .append("Kbps").append(", FPS:").append(status.getInt("VIDEO_FPS"))
                        .append(", ARA:").append(status.getInt("AUDIO_BITRATE"))
                        .append("Kbps").append(", VRA:").append(status.getInt("VIDEO_BITRATE"))
                        .append("Kbps");
                Log.d(LOG_TAG, sb.toString());
                // After the copies, stallTimes counts consecutive reports under 10 fps: readings
                // 8, 6, 9 leave it at 3, and a reading of 12 resets it to 0.
                stats.audioFps = status.getInt("AUDIO_BITRATE");
                stats.videoFps = status.getInt("VIDEO_FPS");
                stats.videoBitrate = status.getInt("VIDEO_BITRATE");
                stats.avBytesPs = status.getInt("NET_SPEED");
                // 统计连续低帧率次数
                if (stats.videoFps < 10L)
                    stats.stallTimes++;
                else
                    stats.stallTimes = 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Still runs after an exception, with whatever stats fields were set before the
            // failure.
            if (null != this.renderer)
                this.renderer.onStatsUpdate(stats);
        }

    }

}
