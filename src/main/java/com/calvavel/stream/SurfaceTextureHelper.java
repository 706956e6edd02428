/*
 * Runs a SurfaceTexture on a dedicated HandlerThread with its own EGL context, shared with the
 * caller's context, and hands each new frame to a listener as an OES texture id, transform matrix
 * and timestamp. All state changes happen on the handler thread. Other threads only post work or
 * read isTextureInUse. onFrameAvailable, startListening and returnTextureFrame all end in
 * tryDeliverTextureFrame, which delivers at most one frame until it is returned. dispose defers
 * release until no frame is in use, and release then deletes the GL objects and ends the thread.
 */
package com.calvavel.stream;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import java.util.concurrent.Callable;

/**
 * Owns a SurfaceTexture with an OES texture on its own thread and EGL context. Frames written to
 * the SurfaceTexture reach the listener one at a time: the next one is delivered only after
 * returnTextureFrame().
 */
public class SurfaceTextureHelper {
    private static final String TAG = "SurfaceTextureHelper";

    public interface OnTextureFrameAvailableListener {
        void onTextureFrameAvailable(int oesTextureId, float[] transformMatrix, long timestampNs);
    }

    private final Handler handler;
    private final EglBase eglBase;
    private final SurfaceTexture surfaceTexture;
    private final int oesTextureId;
    private OnTextureFrameAvailableListener listener;
    private boolean hasPendingTexture = false;
    private volatile boolean isTextureInUse = false;
    private boolean isQuitting = false;

    public static SurfaceTextureHelper create(String threadName, final EglBase.Context sharedContext) {
        // The thread must be started before getLooper() is called, or the handler has no looper to
        // bind to.
        final HandlerThread thread = new HandlerThread(threadName);
        thread.start();
        final Handler handler = new Handler(thread.getLooper());
        // The constructor runs on the new thread, where it checks that it is on that thread, and
        // create returns the instance it built.
        return ThreadUtils.invokeUninterruptibly(handler, new Callable<SurfaceTextureHelper>() {
            @Override
            public SurfaceTextureHelper call() {
                return new SurfaceTextureHelper(sharedContext, handler);
            }
        });
    }

    private SurfaceTextureHelper(EglBase.Context sharedContext, Handler handler) {
        if (handler.getLooper().getThread() != Thread.currentThread()) {
            throw new IllegalStateException("SurfaceTextureHelper must be created on the handler thread");
        }
        this.handler = handler;
        // A dummy pbuffer surface lets the context be made current without a window, so the OES
        // texture and the SurfaceTexture are created in this context.
        eglBase = EglBase.create(sharedContext, EglBase.CONFIG_PIXEL_BUFFER);
        eglBase.createDummyPbufferSurface();
        eglBase.makeCurrent();
        oesTextureId = GlUtil.generateTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        surfaceTexture = new SurfaceTexture(oesTextureId);
        // Passing handler makes frame callbacks run on the helper thread, which also owns every
        // other field.
        surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                // Several frames arriving while one is in use collapse into this one flag, so the
                // newest image is latched once the frame in use is returned.
                hasPendingTexture = true;
                tryDeliverTextureFrame();
            }
        }, handler);
    }

    public void startListening(final OnTextureFrameAvailableListener listener) {
        // Posting with this as the token lets stopListening remove a start that has not run yet.
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                SurfaceTextureHelper.this.listener = listener;
                tryDeliverTextureFrame();
            }
        }, SurfaceTextureHelper.this, SystemClock.uptimeMillis());
    }

    public void stopListening() {
        // Removing queued work first and then clearing the listener on the handler thread means
        // that once this returns, no delivery starts, because tryDeliverTextureFrame checks for a
        // null listener.
        handler.removeCallbacksAndMessages(SurfaceTextureHelper.this);
        ThreadUtils.invokeUninterruptibly(handler, new Callable<Void>() {
            @Override
            public Void call() {
                listener = null;
                return null;
            }
        });
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Must be called once per delivered frame, from any thread; until then no further frame is
     * delivered and dispose cannot finish.
     */
    public void returnTextureFrame() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                isTextureInUse = false;
                // A dispose that found the texture in use left release for this point.
                if (isQuitting) {
                    release();
                } else {
                    tryDeliverTextureFrame();
                }
            }
        });
    }

    public boolean isTextureInUse() {
        return isTextureInUse;
    }

    /**
     * Frees the texture and the thread once the frame in use, if any, is returned.
     */
    public void dispose() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                isQuitting = true;
                // If a frame is still out, release waits for returnTextureFrame so the listener
                // never reads a deleted texture.
                if (!isTextureInUse) {
                    release();
                }
            }
        });
    }

    private void tryDeliverTextureFrame() {
        if (isQuitting || !hasPendingTexture || isTextureInUse || listener == null) {
            return;
        }
        // The flag is set before calling the listener, so a return or callback during the call
        // cannot deliver a second frame at the same time.
        isTextureInUse = true;
        hasPendingTexture = false;
        // updateTexImage runs under EglBase.lock, so it never overlaps other code that holds that
        // lock.
        synchronized (EglBase.lock) {
            surfaceTexture.updateTexImage();
        }
        // A new matrix array is allocated for each frame, so the listener may keep it after
        // returning.
        final float[] transformMatrix = new float[16];
        surfaceTexture.getTransformMatrix(transformMatrix);
        listener.onTextureFrameAvailable(oesTextureId, transformMatrix, surfaceTexture.getTimestamp());
    }

    private void release() {
        Logging.d(TAG, "release");
        GLES20.glDeleteTextures(1, new int[]{oesTextureId}, 0);
        surfaceTexture.release();
        eglBase.release();
        // Quitting the looper ends the thread, so work posted after this does not run.
        handler.getLooper().quit();
    }
}
