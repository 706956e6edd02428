/*
 * Stand-in for the Tencent LiteAV SDK (com.tencent.rtmp), which needs Android native libraries:
 * the push settings. Only the camera choice is read back; nothing is encoded.
 */
package com.tencent.rtmp;

import android.graphics.Bitmap;

public class TXLivePushConfig {

    boolean frontCamera = true;

    /**
     * This setter, like every other one here except setFrontCamera, ignores its value; the SDK's
     * config keeps each setting for TXLivePusher to apply.
     */
    public void enableNearestIP(boolean enable) {
    }

    public void setFrontCamera(boolean front) {
        frontCamera = front;
    }

    public void setCustomModeType(int type) {
    }

    public void setWatermark(Bitmap bitmap, float x, float y, float width) {
    }

    public void setPauseImg(int time, int fps) {
    }

    public void setPauseImg(Bitmap bitmap) {
    }

    public void setPauseFlag(int flag) {
    }

    public void setHomeOrientation(int orientation) {
    }

    public void setHardwareAcceleration(int mode) {
    }

    public void setVideoFPS(int fps) {
    }

    public void setVideoResolution(int resolution) {
    }

    public void setAutoAdjustBitrate(boolean auto) {
    }

    public void setAutoAdjustStrategy(int strategy) {
    }

    public void setMinVideoBitrate(int kbps) {
    }

    public void setVideoBitrate(int kbps) {
    }

    public void setMaxVideoBitrate(int kbps) {
    }

    public void setVideoEncodeGop(int seconds) {
    }

    public void setAudioSampleRate(int rate) {
    }

    public void setAudioChannels(int channels) {
    }

    public void setTouchFocus(boolean touchFocus) {
    }

    public void setConnectRetryCount(int count) {
    }

    public void setConnectRetryInterval(int seconds) {
    }

    public void enableAEC(boolean enable) {
    }
}
