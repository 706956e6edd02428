/*
 * Runs an android.hardware.Camera on the surface-texture helper's thread and passes its frames on.
 * startCapture takes the helper's handler as the camera thread and posts the open, configure and
 * preview steps to it. stopCapture and switchCamera post their teardown to the same thread, so
 * camera, info, id and the requested values are changed only there. handlerLock guards only the
 * handler, the helper and the pending-switch flag, which callers on other threads check. Each
 * texture frame gets an upright rotation from the display and camera orientation, goes to the
 * optional callback, passes through Beauty if one is set, reaches the observer, and is then handed
 * back to the helper.
 */
package com.calvavel.stream;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Surface;
import android.view.WindowManager;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Camera capturer on android.hardware.Camera. The camera writes into the helper's SurfaceTexture;
 * each frame goes, through Beauty when one is set, to the Java callback and to the capture
 * observer. All camera work runs on the helper's thread.
 */
public class VideoCapturerAndroid implements VideoCapturer, SurfaceTextureHelper.OnTextureFrameAvailableListener {
    private static final String TAG = "VideoCapturerAndroid";

    public interface CameraEventsHandler {
        void onCameraError(String errorDescription);

        void onCameraOpening(int cameraId);

        void onFirstFrameAvailable();

        void onCameraClosed();
    }

    /**
     * onCameraSwitchDone gets true when the front camera is now in use.
     */
    public interface CameraSwitchHandler {
        void onCameraSwitchDone(boolean isFrontCamera);

        void onCameraSwitchError(String errorDescription);
    }

    /**
     * Receives every captured frame. screenFrameRotated is true when the output is portrait, so
     * the frame's sides are to be swapped.
     */
    public interface VideoCapturerAndroidCallback {
        void onByteBufferFrameCaptured(byte[] data, int width, int height, int rotation, long timeStamp);

        void onTextureFrameCaptured(int width, int height, int oesTextureId, float[] transformMatrix,
                                    int textureRotate, int deviceOrientation, int cameraOrientation,
                                    long timestamp, int cameraId, boolean screenFrameRotated);

        void onCapturerStarted(boolean success);
    }

    /**
     * Guards cameraThreadHandler, surfaceHelper and pendingCameraSwitch; a non-null handler means
     * capture is running.
     */
    private final Object handlerLock = new Object();
    private final CameraEventsHandler eventsHandler;
    private final boolean isPortraitOutput;
    /**
     * Index into CameraEnumerationAndroid's device list; switchCamera advances it.
     */
    private int id;
    private Camera camera;
    private Camera.CameraInfo info;
    private Handler cameraThreadHandler;
    private SurfaceTextureHelper surfaceHelper;
    private Context applicationContext;
    private CapturerObserver frameObserver;
    private VideoCapturerAndroidCallback capturerCallback;
    private Beauty beauty;
    /**
     * Kept so that switchCamera can restart the next camera with the same request.
     */
    private int requestedWidth;
    private int requestedHeight;
    private int requestedFramerate;
    /**
     * The preview size actually set, which can differ from the request; frames are reported at
     * this size.
     */
    private int captureWidth;
    private int captureHeight;
    /**
     * Reset on every start, including a switch, so onFirstFrameAvailable fires once for each
     * opened camera.
     */
    private boolean firstFrameReported;
    /**
     * Set while a switch is queued, so a second switchCamera call is refused instead of being
     * queued as well.
     */
    private boolean pendingCameraSwitch;

    /**
     * Null when no camera carries that name.
     */
    public static VideoCapturerAndroid create(String name, CameraEventsHandler eventsHandler,
                                              EglBase.Context sharedEglContext, boolean isPortraitOutput) {
        final int cameraId = lookupDeviceName(name);
        if (cameraId == -1) {
            return null;
        }
        return new VideoCapturerAndroid(cameraId, eventsHandler, isPortraitOutput);
    }

    /**
     * A null or empty name picks camera 0, or -1 when there are no cameras. Otherwise it returns
     * the index whose enumerated name matches exactly, or -1 if none does.
     */
    private static int lookupDeviceName(String deviceName) {
        final int count = CameraEnumerationAndroid.getDeviceCount();
        if (deviceName == null || deviceName.isEmpty()) {
            return count > 0 ? 0 : -1;
        }
        for (int i = 0; i < count; ++i) {
            if (deviceName.equals(CameraEnumerationAndroid.getDeviceName(i))) {
                return i;
            }
        }
        return -1;
    }

    private VideoCapturerAndroid(int cameraId, CameraEventsHandler eventsHandler, boolean isPortraitOutput) {
        this.id = cameraId;
        this.eventsHandler = eventsHandler;
        this.isPortraitOutput = isPortraitOutput;
    }

    public void setVideoCapturerAndroidCallback(VideoCapturerAndroidCallback callback) {
        this.capturerCallback = callback;
    }

    public void setBeauty(Beauty beauty) {
        this.beauty = beauty;
    }

    @Override
    public void startCapture(final int width, final int height, final int framerate,
                             SurfaceTextureHelper surfaceTextureHelper, Context applicationContext,
                             CapturerObserver frameObserver) {
        if (surfaceTextureHelper == null || applicationContext == null || frameObserver == null) {
            throw new IllegalArgumentException("surfaceTextureHelper, applicationContext and frameObserver must be set");
        }
        synchronized (handlerLock) {
            // A second start without stopCapture is refused, because the handler is cleared only
            // at the end of stopCapture.
            if (cameraThreadHandler != null) {
                throw new RuntimeException("Camera has already been started.");
            }
            this.cameraThreadHandler = surfaceTextureHelper.getHandler();
            this.surfaceHelper = surfaceTextureHelper;
            this.applicationContext = applicationContext;
            this.frameObserver = frameObserver;
            // Returns at once; the outcome reaches the observer later through onCapturerStarted.
            cameraThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    startCaptureOnCameraThread(width, height, framerate);
                }
            });
        }
    }

    /**
     * Runs on the camera thread for both a start and a switch. The preview texture and parameters
     * are set before startPreview, and the listener is registered only once the preview runs. Any
     * failure releases the partly opened camera and reports false, so camera is null after a
     * failed start.
     */
    private void startCaptureOnCameraThread(int width, int height, int framerate) {
        requestedWidth = width;
        requestedHeight = height;
        requestedFramerate = framerate;
        firstFrameReported = false;
        try {
            if (eventsHandler != null) {
                eventsHandler.onCameraOpening(id);
            }
            camera = Camera.open(id);
            info = new Camera.CameraInfo();
            Camera.getCameraInfo(id, info);
            camera.setPreviewTexture(surfaceHelper.getSurfaceTexture());
            configureCamera(width, height, framerate);
            camera.startPreview();
            surfaceHelper.startListening(this);
            reportStarted(true);
        } catch (IOException | RuntimeException e) {
            Logging.e(TAG, "startCapture failed", e);
            releaseCamera();
            reportStarted(false);
            if (eventsHandler != null) {
                eventsHandler.onCameraError("Camera can not be started.");
            }
        }
    }

    /**
     * The observer always hears the outcome; the Java callback hears it only when one is set.
     */
    private void reportStarted(boolean success) {
        frameObserver.onCapturerStarted(success);
        if (capturerCallback != null) {
            capturerCallback.onCapturerStarted(success);
        }
    }

    /**
     * Picks the supported preview size closest to the request and the fps range that covers the
     * frame rate best.
     */
    private void configureCamera(int width, int height, int framerate) {
        final Camera.Parameters parameters = camera.getParameters();
        Camera.Size best = null;
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                // Distance is the sum of the width and height differences, and on a tie the
                // earlier size is kept. Example: for 1280x720, 1280x960 (distance 240) beats
                // 960x720 (320).
                if (best == null || Math.abs(size.width - width) + Math.abs(size.height - height)
                        < Math.abs(best.width - width) + Math.abs(best.height - height)) {
                    best = size;
                }
            }
        }
        // With no supported list, the requested size becomes the capture size and the camera keeps
        // its own preview size.
        if (best != null) {
            parameters.setPreviewSize(best.width, best.height);
            captureWidth = best.width;
            captureHeight = best.height;
        } else {
            captureWidth = width;
            captureHeight = height;
        }
        List<int[]> ranges = parameters.getSupportedPreviewFpsRange();
        if (ranges != null && !ranges.isEmpty()) {
            int[] chosen = ranges.get(0);
            for (int[] range : ranges) {
                // Ranges are in thousandths of a frame per second, hence framerate * 1000. A range
                // replaces the current choice when its maximum reaches the target and either the
                // choice falls short or this range's minimum is equal or lower. Example for 30
                // fps: [15000,30000] replaces [15000,15000], and [7000,30000] then replaces that.
                if (range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX] >= framerate * 1000
                        && (chosen[Camera.Parameters.PREVIEW_FPS_MAX_INDEX] < framerate * 1000
                        || range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX] <= chosen[Camera.Parameters.PREVIEW_FPS_MIN_INDEX])) {
                    chosen = range;
                }
            }
            parameters.setPreviewFpsRange(chosen[Camera.Parameters.PREVIEW_FPS_MIN_INDEX],
                    chosen[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
        }
        // Continuous-video focus is set only when the camera offers it; otherwise its default mode
        // stays.
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        camera.setParameters(parameters);
    }

    @Override
    public void stopCapture() throws InterruptedException {
        // Lets the caller wait until the camera thread has finished teardown, so the camera is
        // closed when this returns.
        final CountDownLatch barrier = new CountDownLatch(1);
        synchronized (handlerLock) {
            if (cameraThreadHandler == null) {
                Logging.e(TAG, "Calling stopCapture() for already stopped camera.");
                return;
            }
            cameraThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    surfaceHelper.stopListening();
                    releaseCamera();
                    if (eventsHandler != null) {
                        eventsHandler.onCameraClosed();
                    }
                    barrier.countDown();
                }
            });
        }
        // Waits outside handlerLock, because a queued switch runnable takes that lock and would
        // otherwise never finish.
        barrier.await();
        synchronized (handlerLock) {
            // Cleared only after teardown, so a new startCapture is refused until the old camera
            // is released.
            cameraThreadHandler = null;
            surfaceHelper = null;
        }
    }

    /**
     * Does nothing when no camera is open, so the failure and teardown paths can call it without
     * checking.
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void dispose() {
        synchronized (handlerLock) {
            // Only refuses while capture is running, so stopCapture has to come first.
            if (cameraThreadHandler != null) {
                throw new IllegalStateException("dispose() called while camera is running");
            }
        }
    }

    /**
     * Restarts capture on the next camera. The result goes to switchEventsHandler.
     */
    public void switchCamera(final CameraSwitchHandler switchEventsHandler) {
        // With fewer than two cameras there is nothing to switch to.
        if (CameraEnumerationAndroid.getDeviceCount() < 2) {
            if (switchEventsHandler != null) {
                switchEventsHandler.onCameraSwitchError("No camera to switch to.");
            }
            return;
        }
        synchronized (handlerLock) {
            if (cameraThreadHandler == null || pendingCameraSwitch) {
                if (switchEventsHandler != null) {
                    switchEventsHandler.onCameraSwitchError(pendingCameraSwitch
                            ? "Pending camera switch already in progress." : "Camera is not running.");
                }
                return;
            }
            pendingCameraSwitch = true;
            cameraThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Same teardown as stopCapture, but the handler and helper stay, so capture
                    // restarts on this thread.
                    surfaceHelper.stopListening();
                    releaseCamera();
                    // Cycles through all cameras; with three cameras, id 2 goes back to 0.
                    id = (id + 1) % CameraEnumerationAndroid.getDeviceCount();
                    startCaptureOnCameraThread(requestedWidth, requestedHeight, requestedFramerate);
                    // Cleared even when the restart failed, so a later switch can try again.
                    synchronized (handlerLock) {
                        pendingCameraSwitch = false;
                    }
                    if (switchEventsHandler != null) {
                        // camera is null here exactly when the restart failed and released it.
                        if (camera != null) {
                            switchEventsHandler.onCameraSwitchDone(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
                        } else {
                            switchEventsHandler.onCameraSwitchError("Camera can not be started.");
                        }
                    }
                }
            });
        }
    }

    public boolean openFlashlight() {
        return setTorch(true);
    }

    public boolean closeFlashlight() {
        return setTorch(false);
    }

    /**
     * False without a running camera or when it has no torch.
     */
    private boolean setTorch(boolean on) {
        final Camera current = camera;
        if (current == null) {
            return false;
        }
        try {
            final Camera.Parameters parameters = current.getParameters();
            final List<String> modes = parameters.getSupportedFlashModes();
            // Turning the torch on and turning it off both need torch support; a camera without it
            // gets false in either case.
            if (modes == null || !modes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                return false;
            }
            parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            current.setParameters(parameters);
            return true;
        } catch (RuntimeException e) {
            Logging.e(TAG, "setTorch failed", e);
            return false;
        }
    }

    private int getDeviceOrientation() {
        final WindowManager wm = (WindowManager) applicationContext.getSystemService(Context.WINDOW_SERVICE);
        // Turns the display rotation constant into degrees; ROTATION_0 and any other value give 0.
        switch (wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * The turn that makes the picture upright: the camera's mounting against the screen's
     * rotation, mirrored for the front camera.
     */
    private int getFrameOrientation(int deviceOrientation) {
        // Example: a back camera mounted at 90 with the screen at 90 needs 0, and a front camera
        // at 270 with the screen at 90 needs (270 + 90) % 360 = 0. Adding 360 keeps the
        // back-camera result from going negative.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
            return (info.orientation - deviceOrientation + 360) % 360;
        }
        return (info.orientation + deviceOrientation) % 360;
    }

    @Override
    public void onTextureFrameAvailable(int oesTextureId, float[] transformMatrix, long timestampNs) {
        // A frame can still arrive after the camera is released; it is handed back to the helper
        // without being delivered.
        if (camera == null) {
            surfaceHelper.returnTextureFrame();
            return;
        }
        if (!firstFrameReported) {
            firstFrameReported = true;
            if (eventsHandler != null) {
                eventsHandler.onFirstFrameAvailable();
            }
        }
        final int deviceOrientation = getDeviceOrientation();
        final int rotation = getFrameOrientation(deviceOrientation);
        // A zero texture timestamp falls back to the monotonic clock in nanoseconds.
        final long timestamp = timestampNs != 0 ? timestampNs : SystemClock.elapsedRealtimeNanos();
        if (capturerCallback != null) {
            // The callback always gets the raw camera texture and matrix, before Beauty.
            capturerCallback.onTextureFrameCaptured(captureWidth, captureHeight, oesTextureId, transformMatrix,
                    rotation, deviceOrientation, info.orientation, timestamp, id, isPortraitOutput);
        }
        if (beauty != null) {
            // The beauty pass draws the rotation in, so the observer gets an upright frame.
            final int texture = beauty.drawOESTex(oesTextureId, captureWidth, captureHeight, transformMatrix, rotation);
            // At 90 or 270 degrees the sides swap: 1280x720 becomes 720x1280, sent with rotation 0
            // and an identity matrix.
            final boolean rotated = rotation % 180 != 0;
            frameObserver.onTextureFrameCaptured(rotated ? captureHeight : captureWidth,
                    rotated ? captureWidth : captureHeight, texture, RendererCommon.identityMatrix(), 0,
                    deviceOrientation, info.orientation, timestamp, id);
        } else {
            frameObserver.onTextureFrameCaptured(captureWidth, captureHeight, oesTextureId, transformMatrix,
                    rotation, deviceOrientation, info.orientation, timestamp, id);
        }
        // Handed back only after both consumers have drawn from the texture.
        surfaceHelper.returnTextureFrame();
    }
}
