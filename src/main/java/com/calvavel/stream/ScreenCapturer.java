/*
 * Captures the device screen through a MediaProjection virtual display and feeds the frames
 * onward, either through the SurfaceTextureHelper texture path or directly onto the video
 * encoder's input surface. startCapture stores the helper's handler and posts the real start to
 * that "camera" thread. Frame handling, the once-per-period fps check and teardown then all run
 * there, and stopCapture blocks until teardown has finished. In direct mode each frame is drawn to
 * the encoder surface with the filter's watermark. When picture recognition is enabled, the frame
 * is also read back as landscape RGBA and passed to the recognizer, and listener events fire when
 * a recognizer result falls from 1 to 0.
 */
package com.calvavel.stream;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Surface;
import android.view.WindowManager;

import com.calvavel.jkcracker.FaceRender.KingGloryExcellent;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@SuppressLint("NewApi")
public class ScreenCapturer implements SurfaceTextureHelper.OnTextureFrameAvailableListener, VideoCapturer {
    private final String TAG = "ScreenCapturer";
    /**
     * Interval between fps checks; a check that finds no frames in one interval reports a freeze,
     * because 2000 * 1 already reaches the 1000 ms timeout below.
     */
    private final static int CAMERA_OBSERVER_PERIOD_MS = 2000;
    private final static int CAMERA_FREEZE_REPORT_TIMOUT_MS = 1000;
    public static final String logName = "/sdcard/AALog.txt";
    private Context applicationContext;
    /**
     * Set on each start; receives onCapturerStarted results and, when no ScreenCapturerCallback is
     * alive, texture frames.
     */
    private VideoCapturer.CapturerObserver frameObserver;
    private boolean firstFrameReported;
    private final Object handlerLock;
    /**
     * Handler of the SurfaceTextureHelper's thread. It is non-null only between startCapture and
     * the end of stop or failed start, and it is read and written under handlerLock.
     */
    private Handler cameraThreadHandler;
    /**
     * Capture size saved by startCapture and used by both frame paths for drawing, recognition and
     * the sizes reported with frames.
     */
    private int width_;
    private int height_;
    /**
     * Only in the SurfaceTexture path, when true, frames come back through
     * onTextureFrameAvailable.
     */
    private boolean isCapturingToTexture = true;
    private SurfaceTextureHelper surfaceHelper;
    private MediaProjection mMediaProjecttion = null;
    private VirtualDisplay mVirtualDisplay = null;
    private boolean dropNextFrame = false;

    /**
     * Callback for reporting capture events
     */
    public interface ScreenCaptureEventListener {
        /**
         * Called with a reason when the start cannot be posted or fails, and when the fps check
         * finds no frames.
         */
        void onError(String reason);

        /**
         * Reported once per start, on the first frame from either frame path.
         */
        void onFirstFrameAvailable();

        void onOpening(int ret);

        void onClosed();

        void onFreezed(String issueKeeps);

        /**
         * Invoked only when victoryPrediction changes from 1 to 0, so ret is always 0 here.
         */
        void onvictoryDelivered(int ret);//胜利画面

        /**
         * Invoked when excellentPrediction changes from 1 to 0; ret is then 0 and hero is the
         * heroPrediction result for that same frame.
         */
        void onWonderfulVideoDelivered(int ret, int hero);//精彩画面

    }

    private boolean isDisposed = false;
    private ScreenCaptureEventListener eventsHandler;
    private CapStatistics capStatistics;
    private int mScreenDensity;
    private final boolean isPortraitStreaming;
    private EglBase14.Context sharedEglContext;

    private boolean isUsePictureRecognition = false;
    private ScreemCaptuerFilter screemCaptuerFilter = null;

    private KingGloryExcellent mKingGloryExcellentPoint = null;
    private EglBase eglBase;
    private SurfaceTexture surfaceTexture;
    private int oesTextureId;
    private GlRectDrawer drawer;
    //用于截图进行检测
    private GlRectDrawer drawer2;
    private GlTextureFrameBuffer bitmapTextureFramebuffer;
    private ByteBuffer bitmapBuffer;
    /**
     * Held weakly, so the caller must keep its own reference; once it is collected, texture frames
     * go to frameObserver again.
     */
    private volatile WeakReference<ScreenCapturerCallback> screenCapturerCallback = null;

    private final int scaled_width = 960;
    private final int scaled_height = 540;
    /**
     * Previous excellentPrediction result, used to detect the 1-to-0 transition.
     */
    private int perRecognizedRet = 0;
    /**
     * Previous victoryPrediction result, updated only on the throttled calls.
     */
    private int preVictoryRet = 0;
    /**
     * Time of the last victoryPrediction call, used to space those calls more than 500 ms apart.
     */
    private long prExcellentTime = 0;
    private long lastSaveTime = 0;

    /**
     * Initially true, which selects the encoder-surface path in startCaptureOnCameraThread.
     */
    private boolean toMediacodecSurfaceDirect = true;

    // Periodically checks the captured frame rate and reports a freeze.
    private final Runnable cameraObserver = new Runnable() {
        // Number of consecutive check periods with zero frames; cleared whenever a frame arrives.
        private int freezePeriodCount;

        @Override
        public void run() {
            // Frames counted over the period are converted to frames per second and rounded: 50
            // frames in 2000 ms gives (50000 + 1000) / 2000 = 25.
            int cameraFps = (ScreenCapturer.this.capStatistics.getAndResetFrameCount() * 1000 + CAMERA_OBSERVER_PERIOD_MS / 2) / CAMERA_OBSERVER_PERIOD_MS;
            Logging.d(ScreenCapturer.this.TAG, "Camera fps: " + cameraFps + ".");
            if (cameraFps == 0) {
                ++this.freezePeriodCount;
                // A freeze reports onError and returns without rescheduling, so the fps check
                // stops until the next start; with no listener, it keeps rescheduling and only
                // counts.
                if (CAMERA_OBSERVER_PERIOD_MS * this.freezePeriodCount >= CAMERA_FREEZE_REPORT_TIMOUT_MS && ScreenCapturer.this.eventsHandler != null) {
                    Logging.e(ScreenCapturer.this.TAG, "Camera freezed.");
                    if (ScreenCapturer.this.surfaceHelper.isTextureInUse()) {
                        ScreenCapturer.this.eventsHandler.onError("Capture failure. Client must return video buffers.");
                    } else {
                        ScreenCapturer.this.eventsHandler.onError("Capture failure.");
                    }

                    return;
                }
            } else {
                this.freezePeriodCount = 0;
            }

            // The check reschedules itself with the class as token, so stop and a failed start
            // cancel it with the other posted work.
            ScreenCapturer.this.maybePostDelayedOnCameraThread(CAMERA_OBSERVER_PERIOD_MS, this);
        }
    };

    /**
     * Appends one line to fileName, formatted as year/month/day, time, the text and then val,
     * ending in CRLF. Calendar.MONTH counts from 0, which is why 1 is added. The file is opened in
     * "rw" mode and seeks to its end, so it is created if absent and never truncated. Errors are
     * only printed.
     */
    public static void saveLog(String fileName, String string, int val) {
        StringBuilder mStringBuilder = new StringBuilder();

        Calendar c = Calendar.getInstance();
        mStringBuilder.append(Integer.toString(c.get(Calendar.YEAR)))
                .append("/")
                .append(Integer.toString(c.get(Calendar.MONTH) + 1))
                .append("/")
                .append(Integer.toString(c.get(Calendar.DATE)))
                .append("  ")
                .append(Integer.toString(c.get(Calendar.HOUR_OF_DAY)))
                .append(":")
                .append(Integer.toString(c.get(Calendar.MINUTE)))
                .append(":")
                .append(Integer.toString(c.get(Calendar.SECOND)))
                .append("  ")
                .append(string)
                .append(Integer.toString(val))
                .append("\r\n");

        RandomAccessFile randomFile = null;
        try {
            randomFile = new RandomAccessFile(fileName, "rw");
            long fileLength = randomFile.length();
            //将写文件指针移到文件尾。
            randomFile.seek(fileLength);
            randomFile.write(mStringBuilder.toString().getBytes());
            randomFile.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Same as the three-argument form but without a trailing number.
     */
    public static void saveLog(String fileName, String string) {
        StringBuilder mStringBuilder = new StringBuilder();

        Calendar c = Calendar.getInstance();
        mStringBuilder.append(Integer.toString(c.get(Calendar.YEAR)))
                .append("/")
                .append(Integer.toString(c.get(Calendar.MONTH) + 1))
                .append("/")
                .append(Integer.toString(c.get(Calendar.DATE)))
                .append("  ")
                .append(Integer.toString(c.get(Calendar.HOUR_OF_DAY)))
                .append(":")
                .append(Integer.toString(c.get(Calendar.MINUTE)))
                .append(":")
                .append(Integer.toString(c.get(Calendar.SECOND)))
                .append("  ")
                .append(string)
                .append("\r\n");

        RandomAccessFile randomFile = null;
        try {
            randomFile = new RandomAccessFile(fileName, "rw");
            long fileLength = randomFile.length();
            //将写文件指针移到文件尾。
            randomFile.seek(fileLength);
            randomFile.write(mStringBuilder.toString().getBytes());
            randomFile.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Removes the log file; the boolean result of delete is ignored, so a missing file is not an
     * error.
     */
    public static void deletLog(String fileName) {
        File file = new File(fileName);
        if( file != null ) {
            file.delete();
        }
    }

    public interface ScreenCapturerCallback {
        /**
         * Called from onTextureFrameAvailable with rotation 0; the texture is returned to the
         * helper as soon as this returns, so it must not be used afterwards.
         */
        void onTextureFrameCaptured(
              int width, int height, int oesTextureId, float[] transformMatrix, int rotateFrame,long timestampNs);

        void onByteBufferFrameCaptured(byte[] data, int width, int height, int rotation, long timestamp);

        void onCapturerStarted(boolean success);
    }

    /**
     * Runs on the caller's thread and allocates no GL state besides the framebuffer wrapper; EGL
     * and textures are created later on the camera thread. The encoder is switched to
     * screen-recorder mode globally, and the recognizer loads its model here when recognition is
     * enabled.
     */
    private ScreenCapturer(MediaProjection mMediaProjecttion, int mScreenDensity,
                          ScreenCaptureEventListener eventsHandler, boolean isCapturingToTexture,
                          boolean isPortraitStreaming,EglBase14.Context sharedEglContext,boolean isUsePictureRecognition) {
        this.handlerLock = new Object();

        this.eventsHandler = eventsHandler;
        this.isCapturingToTexture = isCapturingToTexture;
        this.mMediaProjecttion = mMediaProjecttion;
        this.capStatistics = new CapStatistics();
        this.mScreenDensity = mScreenDensity;

        this.isPortraitStreaming = isPortraitStreaming;
        this.sharedEglContext = sharedEglContext;
        this.isUsePictureRecognition = isUsePictureRecognition;
        this.bitmapTextureFramebuffer = new GlTextureFrameBuffer(GLES20.GL_RGBA);
        MediaCodecVideoEncoder.setIsScreenRecorder(true);

        if(isUsePictureRecognition) {
            KingGloryExcellent.init("/sdcard/model", 5, 3);
        }
        Logging.d(TAG, "ScreenCapturer isCapturingToTexture : " + this.isCapturingToTexture + " mMediaProjecttion="
                + this.mMediaProjecttion + " mScreenDensity=" + mScreenDensity);
    }

    /**
     * The shared context is cast to EglBase14.Context, so any other non-null context type fails
     * here with ClassCastException.
     */
    public static ScreenCapturer create(MediaProjection mMediaProjecttion, int mScreenDensity,
                                      ScreenCaptureEventListener eventsHandler,
                                      boolean isCapturingToTexture, boolean isPortraitStreaming,
                                        EglBase.Context sharedEglContext,boolean isUsePictureRecognition) {
        return new ScreenCapturer(mMediaProjecttion, mScreenDensity, eventsHandler, isCapturingToTexture,
                isPortraitStreaming, (EglBase14.Context)sharedEglContext,isUsePictureRecognition);
    }

    private void checkIsOnCameraThread() {
        if (Thread.currentThread() != this.cameraThreadHandler.getLooper().getThread()) {
            throw new IllegalStateException("Wrong thread");
        }
    }

    /**
     * Posts with no delay; returns false when capture is not running.
     */
    private boolean maybePostOnCameraThread(Runnable runnable) {
        return this.maybePostDelayedOnCameraThread(0, runnable);
    }

    /**
     * Posts with this instance as token so removeCallbacksAndMessages(this) cancels everything
     * queued here. It returns false if the handler is null (not started, stopped, or after a
     * failed start) or if the post itself is rejected.
     */
    private boolean maybePostDelayedOnCameraThread(int delayMs, Runnable runnable) {
        synchronized (this.handlerLock) {
            return this.cameraThreadHandler != null && this.cameraThreadHandler.postAtTime(runnable, this, SystemClock.uptimeMillis() + (long) delayMs);
        }
    }

    /**
     * Runs on the camera thread and chooses the frame path. In direct mode the encoder's input
     * surface must already exist; this code builds an EGL surface on it, an OES texture and a
     * SurfaceTexture, and the virtual display renders into that SurfaceTexture. Otherwise the
     * virtual display renders into the helper's SurfaceTexture. Any RuntimeException clears the
     * handler, so a later stopCapture finds nothing to post.
     */
    private void startCaptureOnCameraThread(int width, int height, int framerate,
                                            VideoCapturer.CapturerObserver frameObserver, Context applicationContext) {
        this.checkIsOnCameraThread();
        if (this.mVirtualDisplay != null) {
            throw new RuntimeException("Camera has already been started.");
        }
        this.applicationContext = applicationContext;
        this.frameObserver = frameObserver;
        this.firstFrameReported = false;

        try {
            // Passing a null handler to registerCallback means callbacks arrive on the calling
            // thread's looper, here the camera thread.
            this.mMediaProjecttion.registerCallback(new MediaProjectionCallback(), null);
            Surface surface;
            if(!toMediacodecSurfaceDirect){
                SurfaceTexture texture = this.surfaceHelper.getSurfaceTexture();
                if (texture == null) {
                    throw new RuntimeException("texture is null.");
                }
                texture.setDefaultBufferSize(width, height);
                surface = new Surface(texture);
            }else{
                Surface surface1 = MediaCodecVideoEncoder.getInputSurfaceStatic();
                if (surface1 == null) {
                    throw new RuntimeException("nust init MediaCodecVideoEncoder before start screen capturer");
                }
                // The recordable config is needed because this EGL surface wraps the encoder's
                // input surface; making it current here lets the texture and drawers below be
                // created in this context.
                eglBase = new EglBase14(sharedEglContext, EglBase.CONFIG_RECORDABLE);
                eglBase.createSurface(surface1);
                eglBase.makeCurrent();
                drawer = new GlRectDrawer();
                drawer2 = new GlRectDrawer();
                oesTextureId = GlUtil.generateTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
                surfaceTexture = new SurfaceTexture(oesTextureId);
                // The SurfaceTexture is created on the camera thread and is given no handler, so
                // this callback runs on that looper. The same thread therefore uses the EGL
                // context and capStatistics.
                surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
                    @Override
                    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                        // Stop nulls drawer and eglBase, so frames arriving during or after
                        // teardown are ignored.
                        if(eglBase==null || drawer==null) return;
                        eglBase.makeCurrent();
                        // updateTexImage must run with the context current; it latches the newest
                        // frame into oesTextureId and updates its transform and timestamp.
                        surfaceTexture.updateTexImage();
                        final float[] transformMatrix = new float[16];
                        surfaceTexture.getTransformMatrix(transformMatrix);
                        eglBase.detachCurrent();
                        eglBase.makeCurrent();
                        // Copies the frame at full capture size onto the encoder surface. The
                        // watermark is drawn over it before the swap, so it becomes part of the
                        // encoded image.
                        drawer.drawOes(oesTextureId, transformMatrix, 0, 0, width_, height_);
                        screemCaptuerFilter.drawWaterMark(transformMatrix, width_, height_, 0);
                        long timestampNs = Build.VERSION.SDK_INT>=14?surfaceTexture.getTimestamp(): TimeUnit.MILLISECONDS.toNanos(SystemClock.elapsedRealtime());
                        ((EglBase14) eglBase).swapBuffers(timestampNs);
                        if (eventsHandler != null && !firstFrameReported) {
                            eventsHandler.onFirstFrameAvailable();
                            firstFrameReported = true;
                        }
                        capStatistics.addFrame();
                        if (isUsePictureRecognition) {//进行图片识别
                            int rotation = 0;
                            int rotatedWidth = width_;
                            int rotatedHeight = height_;

                            // The recognizer is always given a landscape image; a 1080x1920
                            // capture becomes 1920x1080 with a 90 degree rotation.
                            if (width_ < height_) {
                                rotatedWidth = height_;
                                rotatedHeight = width_;
                                rotation = 90;
                            }

                            if (bitmapTextureFramebuffer == null) {
                                bitmapTextureFramebuffer = new GlTextureFrameBuffer(GLES20.GL_RGBA);
                            }
                            bitmapTextureFramebuffer.setSize(rotatedWidth, rotatedHeight);
                            if (bitmapBuffer == null || bitmapBuffer.capacity() < rotatedWidth * rotatedHeight * 4) {
                                // Allocated at RGBA size, and again when a larger frame arrives:
                                // a 1920x1080 frame needs 1920 * 1080 * 4 = 8294400 bytes.
                                bitmapBuffer = ByteBuffer.allocateDirect(rotatedWidth * rotatedHeight * 4);
                            }

                            // Rendering into the offscreen framebuffer leaves the encoder
                            // surface's contents untouched; binding 0 afterwards restores the
                            // default target for the next frame.
                            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER,
                                    bitmapTextureFramebuffer.getFrameBufferId());
                            drawer2.drawOes(oesTextureId, RendererCommon.rotateTextureMatrix(RendererCommon.identityMatrix(), rotation), 0, 0, rotatedWidth, rotatedHeight);

                            GLES20.glViewport(0, 0, rotatedWidth, rotatedHeight);
                            // Reads the rotated frame as RGBA, 4 bytes per pixel, so the row
                            // stride given to the recognizer is rotatedWidth * 4.
                            GLES20.glReadPixels(0, 0, rotatedWidth, rotatedHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, bitmapBuffer);

                            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

                            {
 
                                // excellentPrediction runs on every frame, while victoryPrediction
                                // runs at most once every 500 ms.
                                int ret1 = KingGloryExcellent.excellentPrediction(rotatedWidth, rotatedHeight, rotatedWidth * 4, bitmapBuffer.array(), true);
                                //临界一个时间，避免太频繁调用胜利接口
                                if(System.currentTimeMillis()-prExcellentTime>500) {
                                    int victoryRet = KingGloryExcellent.victoryPrediction(rotatedWidth, rotatedHeight, rotatedWidth * 4, bitmapBuffer.array(), true);

                                    prExcellentTime = System.currentTimeMillis();

                                    // Fires only on the frame where the result changes from 1 to
                                    // 0, not while it stays 1.
                                    if (eventsHandler != null && preVictoryRet == 1 && victoryRet == 0) {
                                        eventsHandler.onvictoryDelivered(victoryRet);
                                    }
                                    preVictoryRet = victoryRet;
                                }

                                if (eventsHandler != null && perRecognizedRet == 1 && ret1 == 0) {
                                    // Hero recognition is run only on the transition frame that
                                    // triggers the event.
                                    int heroRet = KingGloryExcellent.heroPrediction(rotatedWidth, rotatedHeight, rotatedWidth * 4, bitmapBuffer.array(), true);
                                    eventsHandler.onWonderfulVideoDelivered(ret1, heroRet);
                                }
                                perRecognizedRet = ret1;
                            }
                        }

                    }
                });
                surfaceTexture.setDefaultBufferSize(width, height);
                surface = new Surface(surfaceTexture);

            }

            Logging.d(TAG, "Width: " + width + "; Height=" + height + "; captureTOTexture:" + this.isCapturingToTexture);
            this.mVirtualDisplay = this.mMediaProjecttion.createVirtualDisplay("PluScreenCapture", width, height,
                    this.mScreenDensity, DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC, surface,
                    new VirutalDisplayCallback(), null);
            if (this.mVirtualDisplay == null) {
                throw new RuntimeException("mVirtualDisplay create failed.");
            }
            // Success is reported after the virtual display exists; in direct mode frames then go
            // straight to the encoder and never reach frameObserver.
            frameObserver.onCapturerStarted(true);
            if (this.isCapturingToTexture) {
                this.surfaceHelper.startListening(this);
            }
            // Starts the periodic fps check one period after a successful start.
            this.maybePostDelayedOnCameraThread(CAMERA_OBSERVER_PERIOD_MS, cameraObserver);
        } catch (RuntimeException e) {
            Logging.e(TAG, "startCapture failed", e);
            if (this.mVirtualDisplay != null) {
            }

            synchronized (this.handlerLock) {
                // Drops the fps check and any other queued work, and marks capture stopped so
                // startCapture can be called again.
                this.cameraThreadHandler.removeCallbacksAndMessages(this);
                this.cameraThreadHandler = null;
            }

            frameObserver.onCapturerStarted(false);
            if (this.eventsHandler != null) {
                this.eventsHandler.onError("Camera can not be started.");
            }

        }

    }

    public boolean isDisposed() {
        return this.isDisposed;
    }

    @SuppressLint("NewApi")
    private int getDeviceOrientation() {
        int orientation;
        WindowManager wm = (WindowManager) this.applicationContext.getSystemService(Context.WINDOW_SERVICE);
        switch (wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                orientation = 90;
                break;
            case Surface.ROTATION_180:
                orientation = 180;
                break;
            case Surface.ROTATION_270:
                orientation = 270;
                break;
            case Surface.ROTATION_0:
            default:
                orientation = 0;
                break;
        }
        Logging.d(TAG, "getDeviceOrientation getDefaultDisplay orientation=" + orientation);
        return orientation;
    }

    /**
     * Teardown order matters. Listening and the fps check stop first, then the virtual display is
     * released so no new frames arrive. GL objects are deleted while the EGL context is current,
     * and eglBase is released last. The framebuffer is nulled here, and the frame callback
     * recreates it if recognition runs after a later start.
     */
    private void stopCaptureOnCameraThread() {
        this.checkIsOnCameraThread();

        Logging.d(TAG, "stopCaptureOnCameraThread");
        surfaceHelper.stopListening();
        this.cameraThreadHandler.removeCallbacks(cameraObserver);
        this.capStatistics.getAndResetFrameCount();
        Logging.d(TAG, "Stop media projection.");
        Logging.d(TAG, "Release Virutal Display.");
        this.mVirtualDisplay.release();
        this.mVirtualDisplay = null;
        if (this.eventsHandler != null) {
            this.eventsHandler.onClosed();
        }
        if(eglBase!=null) {
            eglBase.makeCurrent();
            // Delete texture once.
            GLES20.glDeleteTextures(1, new int[]{oesTextureId}, 0);
        }
        if(surfaceTexture!=null) {
            // Clearing the listener before release keeps a late frame callback from touching
            // released objects.
            surfaceTexture.setOnFrameAvailableListener(null);
            surfaceTexture.release();
            surfaceTexture = null;
        }
        if(drawer!=null) {
            drawer.release();
            drawer = null;
        }
        if(drawer2!=null) {
            drawer2.release();
            drawer2 = null;
        }
        if(eglBase!=null) {
            eglBase.release();
            eglBase = null;
        }
        if(bitmapTextureFramebuffer!=null){

            bitmapTextureFramebuffer.release();
            bitmapTextureFramebuffer = null;
        }
    }

    /**
     * Reports one fixed 1920x1080 format regardless of the device's screen.
     */
    public List<CameraEnumerationAndroid.CaptureFormat> getSupportedFormats() {
        Logging.d(TAG, "getSupportedFormats");
        List<CameraEnumerationAndroid.CaptureFormat> supportedFormats = new ArrayList<>(1);
        supportedFormats.add(new CameraEnumerationAndroid.CaptureFormat(1920, 1080, 1, 25));
        return supportedFormats;
    }

    /**
     * Validates arguments, then posts the real start to the helper's thread, so this returns
     * before capture starts; the outcome arrives through onCapturerStarted. Calling it again
     * before stopCapture throws.
     */
    public void startCapture(final int width, final int height, final int framerate, SurfaceTextureHelper surfaceTextureHelper, final Context applicationContext, final CapturerObserver frameObserver) {
        Logging.d(TAG, "startCapture requested: " + width + "x" + height + "@" + framerate);
        if (surfaceTextureHelper == null) {
            throw new IllegalArgumentException("surfaceTextureHelper not set.");
        } else if (applicationContext == null) {
            throw new IllegalArgumentException("applicationContext not set.");
        } else if (frameObserver == null) {
            throw new IllegalArgumentException("frameObserver not set.");
        } else {
            this.width_ = width;
            this.height_ = height;

            synchronized (this.handlerLock) {
                if (this.cameraThreadHandler != null) {
                    throw new RuntimeException("Camera has already been started.");
                }

                this.cameraThreadHandler = surfaceTextureHelper.getHandler();
                this.surfaceHelper = surfaceTextureHelper;
                final boolean didPost = this.maybePostOnCameraThread(new Runnable() {
                    public void run() {
                        ScreenCapturer.this.startCaptureOnCameraThread(width, height, framerate, frameObserver, applicationContext);
                    }
                });
                // A failed post means the helper's looper is not accepting work; the handler stays
                // set, so this instance still counts as started.
                if (!didPost) {
                    frameObserver.onCapturerStarted(false);
                    if (ScreenCapturer.this.eventsHandler != null) {
                        ScreenCapturer.this.eventsHandler.onError("Could not post task to camera thread.");
                    }
                }

            }
        }
    }

    /**
     * Blocks until teardown has run on the camera thread. It must not be called from that thread,
     * because the posted task could never run while the latch is waited on.
     */
    public void stopCapture() throws InterruptedException {
        Logging.d(TAG, "stopCapture");
        final CountDownLatch barrier = new CountDownLatch(1);
        final boolean didPost = this.maybePostOnCameraThread(new Runnable() {
            public void run() {
                ScreenCapturer.this.stopCaptureOnCameraThread();
                synchronized (ScreenCapturer.this.handlerLock) {
                    // Clears the handler and helper under the lock after teardown, so later posts
                    // fail and startCapture may run again.
                    ScreenCapturer.this.cameraThreadHandler.removeCallbacksAndMessages(this);
                    ScreenCapturer.this.cameraThreadHandler = null;
                    ScreenCapturer.this.surfaceHelper = null;
                }

                barrier.countDown();
            }
        });
        // No post means capture was never started, has already stopped, or failed to start; there
        // is nothing to wait for.
        if (!didPost) {
            Logging.e(TAG, "Calling stopCapture() for already stopped camera.");
        } else {
            barrier.await();
            Logging.d(TAG, "stopCapture done");
        }

    }

    /**
     * Only marks the instance released. It requires that capture is stopped, and a second call
     * throws.
     */
    public void dispose() {
        Logging.d(TAG, "release");
        if (this.isDisposed()) {
            throw new IllegalStateException("Already released");
        } else {
            synchronized (this.handlerLock) {
                if (this.cameraThreadHandler != null) {
                    throw new IllegalStateException("dispose() called while camera is running");
                }
            }

            isDisposed = true;
        }
    }

    /**
     * Reached only in the SurfaceTexture path when isCapturingToTexture is set. It must run on the
     * camera thread while capture is running.
     */
    public void onTextureFrameAvailable(int oesTextureId, float[] transformMatrix, long timestampNs) {
        Logging.d(TAG, "onTextureFrameAvailable ....");
        if (this.cameraThreadHandler == null) {
            throw new RuntimeException("onTextureFrameAvailable() called after stopCapture().");
        } else {
            this.checkIsOnCameraThread();
            // A dropped frame must still be returned so the helper can deliver the next one.
            if (this.dropNextFrame) {
                if (this.surfaceHelper != null) {
                    this.surfaceHelper.returnTextureFrame();
                }
                this.dropNextFrame = false;
            } else {

                if (this.eventsHandler != null && !this.firstFrameReported) {
                    this.eventsHandler.onFirstFrameAvailable();
                    this.firstFrameReported = true;
                }
                if(this.isPortraitStreaming){
                }
                this.capStatistics.addFrame();

                // A live ScreenCapturerCallback takes priority over frameObserver; only on that
                // branch is the texture returned here.
                final ScreenCapturerCallback cb = this.screenCapturerCallback != null ? this.screenCapturerCallback.get() : null;
                if (cb != null) {
                    cb.onTextureFrameCaptured(this.width_, this.height_, oesTextureId, transformMatrix,
                            0,timestampNs);
                    if(this.surfaceHelper!=null) {
                        this.surfaceHelper.returnTextureFrame();
                    }
                }else {
                    this.frameObserver.onTextureFrameCaptured(this.width_, this.height_, oesTextureId, transformMatrix, 0, 0,
                            0, timestampNs, oesTextureId);
                }

            }
        }
    }

    public void setScreenCapturerFilter(ScreemCaptuerFilter screemFilter) {
        this.screemCaptuerFilter = screemFilter;
    }

    public void setScreenCapturerCallback(ScreenCapturerCallback screenCapturerCallback){
        this.screenCapturerCallback = new WeakReference<ScreenCapturerCallback>(screenCapturerCallback);
    }

    /**
     * Counts frames between fps checks. Both methods are called on the camera thread, while the
     * object is built on whichever thread calls create.
     */
    private static class CapStatistics {
        private int frameCount = 0;
        private final ThreadUtils.ThreadChecker threadChecker = new ThreadUtils.ThreadChecker();

        CapStatistics() {
            this.threadChecker.detachThread();
        }

        public void addFrame() {
            this.threadChecker.checkIsOnValidThread();
            ++this.frameCount;
        }

        /**
         * Returns the frames since the last call and restarts the count from 0.
         */
        public int getAndResetFrameCount() {
            this.threadChecker.checkIsOnValidThread();
            int count = this.frameCount;
            this.frameCount = 0;
            return count;
        }
    }

    /**
     * Only logs virtual display state changes; capture state is not affected.
     */
    private class VirutalDisplayCallback extends VirtualDisplay.Callback {
        private VirutalDisplayCallback() {
        }

        public void onPaused() {
            Logging.d(TAG, "VirutalDisplay.Paused()");
        }

        public void onResumed() {
            Logging.d(TAG, "VirutalDisplay.onResumed()");
        }

        public void onStopped() {
            Logging.d(TAG, "VirutalDisplay.Stopped()");
        }

    }

    private class MediaProjectionCallback extends MediaProjection.Callback {
        private MediaProjectionCallback() {
        }

        /**
         * Only logs; capture is not stopped when the projection ends.
         */
        public void onStop() {
            Logging.d(TAG, "mediaprojection stopped");
        }
    }

}
