/*
 * Stand-in for the Tencent LiteAV SDK (com.tencent.rtmp), which needs Android native libraries:
 * the pusher. The camera preview opens the device's camera and reports the outcome as the SDK
 * does (1003 opened, -1301 failed); no video is captured or sent. Pushing needs a licence, which
 * TXLiveBase never grants, so startPusher answers -5 like the SDK without one. The picture and
 * sound settings it is given (mute, mirror, beauty levels, filter) are written to the log under
 * the tag "TXLivePusher".
 */
package com.tencent.rtmp;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.List;

public class TXLivePusher {

    public interface VideoCustomProcessListener {
        int onTextureCustomProcess(int textureId, int width, int height);

        void onDetectFacePoints(float[] points);

        void onTextureDestoryed();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TXBeautyManager beautyManager = new TXBeautyManager();
    private ITXLivePushListener listener;
    private TXLivePushConfig config = new TXLivePushConfig();
    private Camera camera;
    private boolean frontCamera;

    public TXLivePusher(Context context) {
    }

    public void setPushListener(ITXLivePushListener listener) {
        this.listener = listener;
    }

    public void setConfig(TXLivePushConfig config) {
        this.config = config;
    }

    /**
     * The listener is dropped, so none of its callbacks ever fire, unlike the SDK, which hands
     * each preview frame's texture to onTextureCustomProcess.
     */
    public void setVideoProcessListener(VideoCustomProcessListener listener) {
    }

    public TXBeautyManager getBeautyManager() {
        return beautyManager;
    }

    public void startCameraPreview(TXCloudVideoView view) {
        if (camera == null) {
            openCamera(config.frontCamera);
        }
    }

    public void stopCameraPreview(boolean releaseCamera) {
        if (releaseCamera && camera != null) {
            camera.release();
            camera = null;
        }
    }

    public void switchCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
            openCamera(!frontCamera);
        }
    }

    /**
     * Without a licence the SDK refuses to push.
     */
    public int startPusher(String url) {
        return -5;
    }

    public void stopPusher() {
    }

    public void pausePusher() {
    }

    public void resumePusher() {
    }

    public void startScreenCapture() {
    }

    public void stopScreenCapture() {
    }

    public boolean turnOnFlashLight(boolean on) {
        if (camera == null) {
            return false;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        if (modes == null || !modes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
            return false;
        }
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        return true;
    }

    public boolean setBeautyFilter(int style, int beautyLevel, int whiteningLevel, int ruddyLevel) {
        Log.i("TXLivePusher", "setBeautyFilter style " + style + " beauty " + beautyLevel
                + " whitening " + whiteningLevel + " ruddy " + ruddyLevel);
        return true;
    }

    public boolean setMirror(boolean mirror) {
        Log.i("TXLivePusher", "setMirror " + mirror);
        return true;
    }

    public void setMute(boolean mute) {
        Log.i("TXLivePusher", "setMute " + mute);
    }

    /**
     * Ignored here, unlike the SDK, which rotates the local preview by this amount.
     */
    public void setRenderRotation(int rotation) {
    }

    /**
     * Ignored here, unlike the SDK, which adjusts the camera's exposure.
     */
    public void setExposureCompensation(float value) {
    }

    public void setFilter(Bitmap bitmap) {
        Log.i("TXLivePusher", "setFilter " + (bitmap == null ? "none" : bitmap.getWidth() + "x" + bitmap.getHeight()));
    }

    public void setSpecialRatio(float ratio) {
    }

    public boolean setGreenScreenFile(String path) {
        return true;
    }

    public void setMotionTmpl(String path) {
    }

    public void stopBGM() {
    }

    public void pauseBGM() {
    }

    public void resumeBGM() {
    }

    private void openCamera(boolean front) {
        frontCamera = front;
        int wanted = front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras() && camera == null; id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == wanted) {
                try {
                    camera = Camera.open(id);
                } catch (RuntimeException e) {
                    camera = null;
                }
            }
        }
        if (camera != null) {
            report(1003, "打开摄像头成功");
        } else {
            report(-1301, "打开摄像头失败");
        }
    }

    private void report(final int event, String message) {
        final Bundle param = new Bundle();
        param.putString("EVT_MSG", message);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPushEvent(event, param);
                }
            }
        });
    }
}
