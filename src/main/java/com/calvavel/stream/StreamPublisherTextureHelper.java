/*
 * Runs GL texture copies on a dedicated handler thread that owns an EGL context created from the
 * caller's shared context with a dummy pbuffer surface. create starts the thread and builds the
 * helper on it, and drawFrame runs each copy on that thread and hands its result back to the
 * caller. The flags isTextureInUse and isQuitting are written only on the handler thread. dispose
 * sets isQuitting and releases GL resources at once unless a texture is in use, in which case
 * returnTextureFrame does the release later; release ends by quitting the looper, which stops the
 * thread.
 */
package com.calvavel.stream;

import android.os.Handler;
import android.os.HandlerThread;

import com.calvavel.stream.filters.beauty.gles.TextureCopyFBO;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

public class StreamPublisherTextureHelper {
    private static final String TAG = "StreamPublisherTextureHelper";

    private boolean hasPendingTexture = false;
    /**
     * Volatile because the public isTextureInUse() may be read from threads other than the handler
     * thread that writes it.
     */
    private volatile boolean isTextureInUse = false;
    private boolean isQuitting = false;
    private final Handler handler;
    private final EglBase eglBase;
    private TextureCopyFBO textureCopyFBO;

    /**
     * The constructor throws unless it runs on the handler thread, so construction is posted there
     * and the caller takes the finished object from the call's return value.
     */
    public static StreamPublisherTextureHelper create(final EglBase.Context sharedContext) {
        HandlerThread thread = new HandlerThread("StreamPublisherTextureHelper");
        thread.start();
        final Handler handler = new Handler(thread.getLooper());
        return ThreadUtils.invokeUninterruptibly(
                handler, new Callable<StreamPublisherTextureHelper>() {
                    @Override
                    public StreamPublisherTextureHelper call() {
                        return new StreamPublisherTextureHelper(sharedContext, handler);
                    }
                });
    }


    private StreamPublisherTextureHelper(EglBase.Context sharedContext, Handler handler){
        if (handler.getLooper().getThread() != Thread.currentThread()) {
            throw new IllegalStateException("SurfaceTextureHelper must be created on the handler thread");
        }
        this.handler = handler;

        this.eglBase = EglBase.create(sharedContext, EglBase.CONFIG_PIXEL_BUFFER);

        // A dummy pbuffer surface lets the context be made current without any window surface, and
        // the context is current before the copy helper is initialized.
        eglBase.createDummyPbufferSurface();
        eglBase.makeCurrent();

        textureCopyFBO = new TextureCopyFBO();
        textureCopyFBO.initialize(null);
    }

    /**
     * The context is bound only for the draw and detached afterwards, so it is not left current on
     * the thread between frames.
     */
    private int drawTexture(int textureId, float[] transformMatrix,
                              int textureWidth, int textureHeight, int rotate, boolean isOESTex){
        eglBase.makeCurrent();
        int ret = textureCopyFBO.drawFrame(textureId, transformMatrix, textureWidth, textureHeight, rotate, isOESTex);
        eglBase.detachCurrent();
        return ret;
    }

    /**
     * Runs on the handler thread and returns its value to the caller: -1 without drawing while a
     * texture is in use, otherwise whatever the copy helper returns for that frame.
     */
    public int drawFrame(final int textureId, final float[] transformMatrix,
                          final int textureWidth, final int textureHeight, final int rotate, final boolean isOESTex){
        return ThreadUtils.invokeUninterruptibly(handler, new Callable<StreamPublisherTextureHelper$1_1Result>() {
            @Override
            public StreamPublisherTextureHelper$1_1Result call() {
                StreamPublisherTextureHelper$1_1Result result =
                        new StreamPublisherTextureHelper$1_1Result(StreamPublisherTextureHelper.this);
                if (isTextureInUse()){
                    result.value = -1;
                }else{
                    result.value = drawTexture(textureId, transformMatrix, textureWidth,
                            textureHeight, rotate, isOESTex);
                }
                return result;
            }
        }).value;
    }

    public Handler getHandler() {
        return handler;
    }

    public void returnTextureFrame() {
        // Posted rather than run directly so the flag change and any release happen on the handler
        // thread; if dispose came while the texture was in use, this is where release finally
        // runs.
        handler.post(new Runnable() {
            @Override
            public void run() {
                isTextureInUse = false;
                if (isQuitting) {
                    release();
                }
            }
        });
    }

    public boolean isTextureInUse() {
        return isTextureInUse;
    }

    /**
     * On the handler thread the work is done inline; from any other thread it is posted and the
     * caller waits.
     */
    public void dispose() {
        if (handler.getLooper().getThread() == Thread.currentThread()) {
            isQuitting = true;
            if (!isTextureInUse) {
                release();
            }
        } else {
            final CountDownLatch barrier = new CountDownLatch(1);
            // Posted at the front of the queue so quitting is requested before any pending
            // drawFrame tasks run.
            handler.postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    isQuitting = true;
                    // The latch is counted down before release, so the caller waits only until
                    // isQuitting is set, not for GL teardown to finish.
                    barrier.countDown();
                    if (!isTextureInUse) {
                        release();
                    }
                }
            });
            ThreadUtils.awaitUninterruptibly(barrier);
        }
    }

    private void release() {
        if (handler.getLooper().getThread() != Thread.currentThread()) {
            throw new IllegalStateException("Wrong thread.");
        }
        // Release is valid only once quitting was requested and no texture is outstanding;
        // anything else throws.
        if (isTextureInUse || !isQuitting) {
            throw new IllegalStateException("Unexpected release.");
        }
        eglBase.makeCurrent();
        if (textureCopyFBO != null) {
            textureCopyFBO.release();
        }
        eglBase.release();
        // Quitting the looper ends the handler thread, so later posts to this handler are not run.
        handler.getLooper().quit();
    }
}
