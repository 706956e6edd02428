/*
 * Renders screen frames through OpenGL ES into a video encoder's input surface, adding a watermark
 * and swapping in a secrecy image while paused. init starts a looper thread and blocks on
 * mReadyFence until that thread has created the EGL context, two GL programs with their textures,
 * and the SurfaceTexture whose Surface getInputSurface hands out. Each frame written to that
 * Surface posts a message to the looper thread, which draws it onto the encoder surface with its
 * timestamp. stop passes teardown to the looper thread, which releases the GL objects and quits,
 * and it also clears the singleton.
 */
package com.calvavel.screencapture.media;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.SurfaceTexture.OnFrameAvailableListener;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.calvavel.gles.EglCore;
import com.calvavel.gles.ScreenCaptureGLProgram;
import com.calvavel.gles.WindowSurface;
import com.calvavel.screencapture.media.MediaInterface.MediaBuildParameter;
import com.calvavel.screencapture.media.MediaInterface.MediaCaptureBase;
import com.calvavel.screencapture.media.MediaInterface.MediaEncoderBase;
import com.calvavel.screencapture.media.MediaInterface.MediaPublisherBase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.IntBuffer;

public class MediaVideoCaptureSurface implements OnFrameAvailableListener,
        MediaCaptureBase, Runnable {

    // TAG
    private final String TAG = "MediaVideoCapture";

    // Message
    private static final int MSG_START_RECORDING = 0;
    /**
     * These message codes are handled by EncoderHandler on the looper thread, and any other code
     * throws.
     */
    private static final int MSG_STOP_RECORDING = 1;
    private static final int MSG_FRAME_AVAILABLE = 2;
    private static final int MSG_REQUEST_SYNC_FRAME = 3;
    private static final int MSG_PAUSE_RECORDING = 4;
    private static final int MSG_RESUME_RECORDING = 5;
    private static final int MSG_QUIT = 6;

    // single pattern
    private static MediaVideoCaptureSurface instance = null;

    // Media system parameter
    private MediaBuildParameter mParameter;
    private MediaPublisherBase mPublisher;
    private MediaEncoderBase mVideoEncoder;

    // OpenGL ES variable
    private int mCaptureTextureId = -1;
    private int mSecrecyTextureId = -1;
    private Surface mSurface = null;
    private EglCore mEglCore = null;
    private WindowSurface mInputWindowSurface = null;
    private SurfaceTexture mSurfaceTexture = null;
    private ScreenCaptureGLProgram mCaptureProgram = null;
    private ScreenCaptureGLProgram mSecrecyProgram = null;

    private Thread mCaptureThread = null;

    // state
    private Object mReadyFence = new Object();

    /**
     * The looper thread reads this flag on every frame, while pause and resume write it from other
     * threads.
     */
    private volatile boolean m_bPaused = false;

    /**
     * mReady and mRunning are read and written under mReadyFence; mReady turns true only once
     * prepareEncoder has finished.
     */
    private boolean mReady = false;
    private boolean mRunning = false;
    /**
     * Set by the looper thread and cleared when it exits, which is why stop copies it to a local
     * before use.
     */
    private volatile EncoderHandler mHandler;

    // private constructor
    private MediaVideoCaptureSurface() {
    }

    // get intance
    public static MediaVideoCaptureSurface getInstance() {
        // stop clears the instance, so the next call after stop builds a new object.
        if (instance == null) {
            instance = new MediaVideoCaptureSurface();
        }
        return instance;
    }

    @Override
    public boolean init(MediaBuildParameter parameter,
            MediaPublisherBase publisher, MediaEncoderBase encoder) {
        boolean bRet = true;

        int width = parameter.getVideoWidth();
        int height = parameter.getVideoHeight();
        //判断录屏的分辨率是否在正常的范围内
        if (width < 0 || width > 1920 || height < 0
                || height > 1920) {
            bRet = false;
        } else {
            m_bPaused = false;
            mParameter = parameter;
            mPublisher = publisher;
            mVideoEncoder = encoder;

            // 需要实现在其他线程上创建openGL的context环境
            synchronized (mReadyFence) {
                // A second init while running only logs a warning and then starts another thread.
                if (mRunning) {
                    Log.w(TAG, "Encoder thread already running");
                }
                mRunning = true;
                mCaptureThread = new Thread(this, "MediaVideoCaptureSurface");
                mCaptureThread.start();

                // 等待EncoderHandler被成功创建, 确保创建了必要的环境才返回
                while (!mReady) {
                    try {
                        // Waiting in a loop on mReady covers spurious wakeups. init returns only
                        // after run has notified, so getInputSurface is valid afterward.
                        mReadyFence.wait();
                    } catch (InterruptedException ie) {
                        ie.printStackTrace();
                    }
                }
            }
        }
        return bRet;
    }

    @Override
    public boolean start() {
        // The GL pipeline is already live after init, so start only starts the encoder.
        return mVideoEncoder.start();
    }

    @Override
    public boolean pause() {
        m_bPaused = true;
        // The flag takes effect on the next frame drawn, which then uses the secrecy program.
        requestSyncFrame();
        return true;
    }

    @Override
    public boolean resume() {
        m_bPaused = false;
        requestSyncFrame();
        return true;
    }

    @Override
    public boolean stop() {
        EncoderHandler handler = mHandler;
        // When called from any thread other than the looper, stop only posts MSG_STOP_RECORDING
        // and waits. The looper thread then runs this method again and takes the teardown path
        // below. With no handler, teardown runs on the caller's thread.
        if (handler != null && Looper.myLooper() != handler.getLooper()) {
            handler.sendMessage(handler.obtainMessage(MSG_STOP_RECORDING));
            try {
                // The looper thread quits once it has stopped, so this returns after the release.
                mCaptureThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return true;
        }
        Log.d(TAG, "handleStopRecording");
        // Teardown order: encoder first, then the textures while the EGL context is still current,
        // then the window surface and programs before the EglCore they were created with.
        mVideoEncoder.stop();

        IntBuffer textureBuffer = IntBuffer.allocate(2);
        textureBuffer.put(0, mCaptureTextureId);
        textureBuffer.put(1, mSecrecyTextureId);
        // glDeleteTextures acts on the EGL context current on the looper thread, where the
        // textures were created.
        GLES20.glDeleteTextures(2, textureBuffer);

        if (mInputWindowSurface != null) {
            mInputWindowSurface.release();
            mInputWindowSurface = null;
        }
        if (mCaptureProgram != null) {
            mCaptureProgram.release();
            mCaptureProgram = null;
        }
        if (mSecrecyProgram != null) {
            mSecrecyProgram.release();
            mSecrecyProgram = null;
        }
        if (mEglCore != null) {
            mEglCore.release();
            mEglCore = null;
        }

        // The SurfaceTexture and input Surface go last; after this, getInputSurface returns null.
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        if (handler != null) {
            // MSG_QUIT is queued behind the stop message being handled, so the loop ends once this
            // call returns. run can then clear its state and the caller's join can finish.
            handler.sendMessage(handler.obtainMessage(MSG_QUIT));
        }
        instance = null;
        return true;
    }

    @Override
    public Surface getInputSurface() {
        return mSurface;
    }

    @Override
    public void run() {
        // The thread needs its own Looper before EncoderHandler is created, because the handler
        // binds to the current thread's looper.
        Looper.prepare();

        // 创建EncoderHandler, 并让mReady = true
        synchronized (mReadyFence) {
            mHandler = new EncoderHandler(this);

            // prepareEncoder runs under the fence, so no frame callback sees mReady true before
            // the GL objects exist.
            prepareEncoder();
            mReady = true;
            mReadyFence.notify();
        }

        // Blocks processing messages until MSG_QUIT quits the looper.
        Looper.loop();

        Log.d(TAG, "Encoder thread exiting");
        synchronized (mReadyFence) {
            // Resetting mReady makes onFrameAvailable drop any later frames.
            mReady = mRunning = false;
            mHandler = null;
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Encoder未准备好时丢弃该帧
        synchronized (mReadyFence) {
            if (!mReady) {
                return;
            }
        }
        // The message is posted outside the lock, and the drawing itself runs on the looper
        // thread, where the EGL context is current.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_FRAME_AVAILABLE));
    }

    private void handleFrameAvailable() {
        // Copy the SurfaceTexture contents to the Encoder's surface
        if (mSurfaceTexture == null) {
            return;
        }
        // updateTexImage latches the newest frame into the capture texture. It runs before the
        // pause check, so each frame is consumed even while the secrecy image is drawn.
        mSurfaceTexture.updateTexImage();
        // The transform matrix maps SurfaceTexture coordinates and is passed to whichever program
        // draws.
        float[] mtx = new float[16];
        long timestamp = 0;
        if (mSurfaceTexture != null) {
            mSurfaceTexture.getTransformMatrix(mtx);
            timestamp = mSurfaceTexture.getTimestamp();

        }
        if (timestamp == 0) {
            // Frames without a timestamp are ignored.
            Log.w(TAG, "HEY: got SurfaceTexture with timestamp of zero");
        } else {
            // Paused frames draw the secrecy texture instead of the captured one, but they keep
            // the captured frame's timestamp.
            if (m_bPaused) {
                if (mSecrecyProgram != null) {
                    mSecrecyProgram.draw(mSecrecyTextureId, mtx);
                }
            } else {
                if (mCaptureProgram != null) {
                    mCaptureProgram.draw(mCaptureTextureId, mtx);
                }
            }

            // 渲染surface采集的图像至capture texture, 再由GLProgram将它渲染至encoder surface
            // 这样用户可加上自定义的一些水印之类的
            // Set the timestamp for the EGLSurface we're about to display, and send the
            // buffer.
            if (mInputWindowSurface != null) {
                // The SurfaceTexture timestamp, in nanoseconds, is set as the presentation time
                // before swapBuffers submits the frame to the encoder surface.
                mInputWindowSurface.setPresentationTime(timestamp);
                mInputWindowSurface.swapBuffers();
            }
        }
    }

    // 请求编码器输出关键帧
    private void requestSyncFrame() {
        mVideoEncoder.onMessage(1);
    }

    // Encoder Handler
    public static class EncoderHandler extends Handler {
        /**
         * A weak reference lets the capture object be collected while messages are queued; a
         * message arriving after that is logged and dropped.
         */
        private WeakReference<MediaVideoCaptureSurface> mWeakEncoder;

        public EncoderHandler(MediaVideoCaptureSurface encoder) {
            mWeakEncoder = new WeakReference<MediaVideoCaptureSurface>(encoder);
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;

            MediaVideoCaptureSurface encoder = mWeakEncoder.get();
            if (encoder == null) {
                Log.w("EncoderHandler", "EncoderHandler.handleMessage: encoder is null");
                return;
            }

            switch (what) {
                case MSG_START_RECORDING:
                    encoder.start();
                    break;

                case MSG_STOP_RECORDING:
                    // Running stop here means it executes on the looper thread and takes its
                    // teardown path.
                    encoder.stop();
                    break;

                case MSG_FRAME_AVAILABLE:
                    encoder.handleFrameAvailable();
                    break;

                case MSG_REQUEST_SYNC_FRAME:
                    encoder.requestSyncFrame();
                    break;

                case MSG_PAUSE_RECORDING:
                    encoder.pause();
                    break;

                case MSG_RESUME_RECORDING:
                    encoder.resume();
                    break;

                case MSG_QUIT:
                    // Yeah, this is with respect to the encoder rather than its surface texture.
                    Looper.myLooper().quit();
                    break;

                default:
                    throw new RuntimeException("Unhandled msg what=" + what);
            }
        }
    }

    private void prepareEncoder() {
        // The EGL context is created on the looper thread and the encoder's input surface is made
        // current there, so every later GL call in this class must run on this thread.
        mEglCore = new EglCore(null, 1);
        mInputWindowSurface = new WindowSurface(mEglCore,
                mVideoEncoder.getInputSurface(), true);
        mInputWindowSurface.makeCurrent();

        // horizontal is true when the video is narrower than it is tall, and it picks the
        // watermark position as a fraction of the video size. For 720x1280 the offsets are 561 and
        // 153.
        boolean horizontal = mParameter.getVideoWidth() < mParameter.getVideoHeight() ? true : false;
        float xPct = horizontal ? 0.78f : 0.84f;
        float yPct = horizontal ? 0.12f : 0.18f;

        Bitmap waterMark = getFitWatermark(mParameter.getWatermarkImage(),
                mParameter.getVideoWidth(), mParameter.getVideoHeight(),
                (int) (xPct * mParameter.getVideoWidth()), (int) (yPct * mParameter.getVideoHeight()));

        // capture mode
        mCaptureProgram = new ScreenCaptureGLProgram(
                ScreenCaptureGLProgram.ProgramType.CAPTURE_MODE);
        // Both programs share one watermark bitmap laid out at video size.
        mCaptureProgram.setWatermark(waterMark);
        mCaptureTextureId = mCaptureProgram.createTextureObject();

        // secrecy mode
        mSecrecyProgram = new ScreenCaptureGLProgram(
                ScreenCaptureGLProgram.ProgramType.SECRECY_MODE);
        mSecrecyProgram.setWatermark(waterMark);
        mSecrecyTextureId = mSecrecyProgram.createTextureObject();
        // Uploads the secrecy image into the texture bound at this point, right after the secrecy
        // texture is created.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, mParameter.getSecrecyImage(), 0);

        // 在capture texture上创建SurfaceTexture及供上层渲染的输入Surface
        mSurfaceTexture = new SurfaceTexture(mCaptureTextureId);
        mSurfaceTexture.setDefaultBufferSize(mParameter.getVideoWidth(),
                mParameter.getVideoHeight());
        mSurface = new Surface(mSurfaceTexture);
        mSurfaceTexture.setOnFrameAvailableListener(this);
    }

    private Bitmap getFitWatermark(Bitmap originWaterMark, int originVideoWidth,
            int originVideoHeight, int xOffset, int yOffset) {
        // Copies the watermark pixels into a video-sized bitmap, pulling the offset back so the
        // mark fits. A 200-pixel-wide mark at x 561 in a 720-wide video moves to x 520.
        IntBuffer buffer = IntBuffer.allocate(originWaterMark.getWidth()
                * originWaterMark.getHeight());
        originWaterMark.getPixels(buffer.array(), 0, originWaterMark.getWidth(), 0, 0,
                originWaterMark.getWidth(), originWaterMark.getHeight());

        int tx = xOffset;
        int ty = yOffset;

        if (originWaterMark.getWidth() + xOffset > originVideoWidth) {
            tx = originVideoWidth - originWaterMark.getWidth();
        }

        if (originWaterMark.getHeight() + yOffset > originVideoHeight) {
            ty = originVideoHeight - originWaterMark.getHeight();
        }

        // A new ARGB_8888 bitmap starts fully transparent, so only the watermark area carries
        // pixels.
        Bitmap videoSizeBitmap = Bitmap.createBitmap(originVideoWidth,
                originVideoHeight, Bitmap.Config.ARGB_8888);
        videoSizeBitmap.setPixels(buffer.array(), 0,
                originWaterMark.getWidth(), tx, ty,
                originWaterMark.getWidth(), originWaterMark.getHeight());

        return videoSizeBitmap;
    }

    /**
     * Writes the bitmap as PNG, where the quality argument has no effect. It returns false for a
     * null bitmap, an empty path or any exception, and true only after the stream is flushed and
     * closed.
     */
    public static boolean writeToSD(String path, Bitmap bm) {
        if (bm == null || TextUtils.isEmpty(path))
            return false;
        File f = new File(path);
        if (f == null) {
            return false;
        }
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
            bm.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fOut != null) {
                    fOut.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

}
