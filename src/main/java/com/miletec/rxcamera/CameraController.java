/*
 * Wraps the camera's life as steps called in order: setConfig, open, startPreview, start, close.
 * Each failure is kept in openError, previewError or startError, which hold the latest failure of
 * that step and are not cleared by a later success. The preview actually starts only when
 * surfaceBound and previewing both hold, whether start() comes before or after the surface
 * callback binds the texture.
 */
package com.miletec.rxcamera;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.TextureView;

import com.miletec.rxcamera.config.CameraConfig;

import java.io.IOException;
import java.util.List;

/**
 * Drives one android.hardware.Camera for RxCamera: open, bind the preview surface, start, close.
 * Each step reports success, and its error when it fails.
 */
class CameraController {

    private CameraConfig config;
    private Context context;
    private Camera camera;
    /**
     * Set by a successful setPreviewTexture; cleared when the surface is lost or the camera is
     * closed.
     */
    private boolean surfaceBound = false;
    /**
     * Records that start() was requested, so a surface that becomes ready later still starts the
     * preview.
     */
    private boolean previewing = false;
    private Throwable openError;
    private Throwable previewError;
    private Throwable startError;
    private final SurfaceCallback surfaceCallback = new SurfaceCallback();

    public void setConfig(CameraConfig config) {
        this.config = config;
    }

    public void attach(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Opens the front or the back camera as configured and applies the preferred size, frame
     * rate and focus.
     */
    public boolean open() {
        try {
            int wanted = config.isFaceCamera
                    ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
            Camera.CameraInfo info = new Camera.CameraInfo();
            int id = -1;
            // The loop ends at the first camera whose facing matches; later cameras are not
            // checked.
            for (int i = 0; i < Camera.getNumberOfCameras() && id == -1; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == wanted) {
                    id = i;
                }
            }
            if (id == -1) {
                throw new IllegalStateException("no " + (config.isFaceCamera ? "front" : "back") + " camera");
            }
            camera = Camera.open(id);
            applyConfig();
            return true;
        } catch (Exception e) {
            openError = e;
            // A camera opened before applyConfig threw is released here so it is not left held.
            if (camera != null) {
                camera.release();
            }
            camera = null;
            return false;
        }
    }

    private void applyConfig() {
        Camera.Parameters parameters = camera.getParameters();
        if (config.preferPreviewSize != null) {
            Camera.Size best = null;
            List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
            if (sizes != null) {
                for (Camera.Size size : sizes) {
                    // With acceptSquarePreview false, a size such as 720x720 is passed over; if
                    // every size is square, best stays null and the preview size is left as it
                    // was.
                    if (!config.acceptSquarePreview && size.width == size.height) {
                        continue;
                    }
                    // Ties keep the earlier size. For a wish of 1280x720, 1280x960 scores 240 and
                    // 1024x768 scores 304, so 1280x960 wins.
                    if (best == null || distance(size) < distance(best)) {
                        best = size;
                    }
                }
            }
            if (best != null) {
                parameters.setPreviewSize(best.width, best.height);
            }
        }
        // The Builder default of -1 fails this test, so the frame rate is set only when both
        // bounds were given.
        if (config.minPreferPreviewFrameRate > 0 && config.maxPreferPreviewFrameRate > 0) {
            List<int[]> ranges = parameters.getSupportedPreviewFpsRange();
            if (ranges != null && !ranges.isEmpty()) {
                // Starting from the first range makes ties favour the earlier entry.
                int[] best = ranges.get(0);
                for (int[] range : ranges) {
                    if (rangeDistance(range) < rangeDistance(best)) {
                        best = range;
                    }
                }
                parameters.setPreviewFpsRange(best[Camera.Parameters.PREVIEW_FPS_MIN_INDEX],
                        best[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
            }
        }
        if (config.isAutoFocus) {
            List<String> modes = parameters.getSupportedFocusModes();
            // The focus mode changes only when continuous video focus is supported; otherwise the
            // camera's own mode stays.
            if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
        }
        camera.setParameters(parameters);
    }

    private int distance(Camera.Size size) {
        return Math.abs(size.width - config.preferPreviewSize.x) + Math.abs(size.height - config.preferPreviewSize.y);
    }

    private int rangeDistance(int[] range) {
        // Camera ranges are in thousandths of a frame per second, hence the factor of 1000: a wish
        // of 15-30 scores 7500 against [7500, 30000] and 15000 against [15000, 15000].
        return Math.abs(range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX] - config.minPreferPreviewFrameRate * 1000)
                + Math.abs(range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX] - config.maxPreferPreviewFrameRate * 1000);
    }

    /**
     * Binds the view's surface; if it is not ready yet and the config handles surface events, it
     * is bound once it becomes ready.
     */
    public boolean startPreview(final TextureView view) {
        if (camera == null) {
            previewError = new IllegalStateException("camera is not open");
            return false;
        }
        if (config.isHandleSurfaceEvent) {
            // The listener is installed before the availability check, so a surface that arrives
            // later is still bound.
            surfaceCallback.setListener(new SurfaceCallback.SurfaceListener() {
                @Override
                public void onReady() {
                    // Binds the new texture, and starts the preview only if start() has already
                    // been called.
                    if (bindSurface(view.getSurfaceTexture()) && previewing && camera != null) {
                        camera.startPreview();
                    }
                }

                @Override
                public void onLost() {
                    // Cleared first, so a start() arriving now does not call startPreview for a
                    // surface that is gone.
                    surfaceBound = false;
                    if (camera != null) {
                        camera.stopPreview();
                    }
                }
            });
            view.setSurfaceTextureListener(surfaceCallback);
        }
        if (view.isAvailable()) {
            return bindSurface(view.getSurfaceTexture());
        }
        if (!config.isHandleSurfaceEvent) {
            previewError = new IllegalStateException("preview surface is not available");
            return false;
        }
        // True here means waiting for the surface; binding happens later in onReady.
        return true;
    }

    private boolean bindSurface(SurfaceTexture texture) {
        try {
            camera.setPreviewTexture(texture);
            surfaceBound = true;
            return true;
        } catch (IOException | RuntimeException e) {
            previewError = e;
            return false;
        }
    }

    public boolean start() {
        if (camera == null) {
            startError = new IllegalStateException("camera is not open");
            return false;
        }
        try {
            // Set before startPreview, so a surface bound later by onReady also starts the
            // preview; reset on failure.
            previewing = true;
            // Without a bound surface, the preview is only marked as wanted and true is returned.
            if (surfaceBound) {
                camera.startPreview();
            }
            return true;
        } catch (RuntimeException e) {
            startError = e;
            previewing = false;
            return false;
        }
    }

    /**
     * Closes the camera; true when an open camera was released.
     */
    public Boolean close() {
        if (camera == null) {
            return false;
        }
        try {
            camera.stopPreview();
            camera.release();
            return true;
        } catch (RuntimeException e) {
            return false;
        } finally {
            // The finally block clears the state even when stopPreview or release throws, so the
            // controller can open again.
            camera = null;
            surfaceBound = false;
            previewing = false;
        }
    }

    public boolean isOpened() {
        return camera != null;
    }

    /**
     * True once the preview surface is bound.
     */
    public boolean isSurfaceBound() {
        return surfaceBound;
    }

    public Throwable getOpenError() {
        return openError;
    }

    public Throwable getPreviewError() {
        return previewError;
    }

    public Throwable getStartError() {
        return startError;
    }
}
