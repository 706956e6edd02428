/*
 * Shows texture frames in a SurfaceView and draws each one before returning, on the thread that
 * delivers it. init() creates the EGL state and the drawer. The SurfaceHolder callbacks set
 * surfaceReady and drop the EGL surface, and renderFrameSync creates that surface from the holder
 * only when it needs one, then builds the texture matrix, draws and swaps. Every shared field is
 * guarded by lock, so rendering, measuring, surface callbacks and setters on different threads see
 * one state. A change in rotated frame size posts a layout pass, and onMeasure turns the frame
 * aspect and scaling type into a view size.
 */
package com.calvavel.stream;

import android.content.Context;
import android.graphics.Point;
import android.opengl.GLES20;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * SurfaceView that draws texture frames on the thread that hands them in, through its own EGL
 * context shared with the producer's. init() must run before frames are shown; release() frees
 * the context.
 */
public class SurfaceViewRenderer extends SurfaceView implements SurfaceHolder.Callback, VideoRenderer.Callbacks {
    private static final String TAG = "SurfaceViewRenderer";

    /**
     * Guards every field below. It is held across a whole frame draw, so release() and
     * surfaceDestroyed() wait until a draw in progress has finished.
     */
    private final Object lock = new Object();
    /**
     * Null before init() and after release(); renderFrameSync drops frames while it is null.
     */
    private EglBase eglBase;
    private GlRectDrawer drawer;
    private RendererCommon.RendererEvents rendererEvents;
    private RendererCommon.ScalingType scalingType = RendererCommon.ScalingType.SCALE_ASPECT_BALANCED;
    private boolean mirror;
    /**
     * True between surfaceCreated and surfaceDestroyed; while it is false, frames are dropped
     * instead of being drawn into a surface that may be gone.
     */
    private boolean surfaceReady;

    // Last frame's rotated size and rotation, for layout and the resolution event.
    private int rotatedFrameWidth;
    private int rotatedFrameHeight;
    private int frameRotation;
    /**
     * Reset by init(), so onFirstFrameRendered fires once per init.
     */
    private boolean firstFrameRendered;

    public SurfaceViewRenderer(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    /**
     * Calling init twice without release throws.
     */
    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        synchronized (lock) {
            if (eglBase != null) {
                throw new IllegalStateException(getResourceName() + "Already initialized");
            }
            Logging.d(TAG, getResourceName() + "Initializing.");
            this.rendererEvents = rendererEvents;
            eglBase = EglBase.create(sharedContext, EglBase.CONFIG_PLAIN);
            drawer = new GlRectDrawer();
            firstFrameRendered = false;
        }
    }

    public void release() {
        synchronized (lock) {
            if (eglBase == null) {
                return;
            }
            // GL objects are freed with a context current, so a pbuffer surface stands in when the
            // window surface has already been released.
            if (!eglBase.hasSurface()) {
                eglBase.createDummyPbufferSurface();
            }
            eglBase.makeCurrent();
            drawer.release();
            drawer = null;
            eglBase.release();
            eglBase = null;
        }
    }

    public void setMirror(boolean mirror) {
        synchronized (lock) {
            this.mirror = mirror;
        }
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
        synchronized (lock) {
            this.scalingType = scalingType;
        }
        // The scaling type only feeds onMeasure, so layout has to be redone for it to take effect.
        requestLayout();
    }

    @Override
    public void renderFrame(VideoRenderer.I420Frame frame) {
        renderFrameSync(frame);
    }

    /**
     * Draws frame before returning, so the producer may reuse its texture afterwards. Frames are
     * dropped while the view has no surface or the renderer is not initialised.
     */
    public void renderFrameSync(VideoRenderer.I420Frame frame) {
        synchronized (lock) {
            if (eglBase == null || !surfaceReady) {
                return;
            }
            // Created on the render thread the first time it is needed, and again after
            // surfaceDestroyed has released it.
            if (!eglBase.hasSurface()) {
                eglBase.createSurface(getHolder().getSurface());
            }
            // Must run before the aspect ratios below, which read the rotated size it stores.
            updateFrameSize(frame);
            eglBase.makeCurrent();
            final int surfaceWidth = eglBase.surfaceWidth();
            final int surfaceHeight = eglBase.surfaceHeight();
            // Example: a 640x480 frame at 90 degrees gives 480/640 = 0.75, while a 1080x1920
            // surface gives 0.5625, and the layout matrix is built from both.
            final float frameAspect = rotatedFrameWidth / (float) rotatedFrameHeight;
            final float layoutAspect = surfaceWidth / (float) surfaceHeight;
            // The frame rotation is applied to its sampling matrix, and the result is combined
            // with the layout matrix built from mirror and the two aspects.
            final float[] texMatrix = RendererCommon.multiplyMatrices(
                    RendererCommon.rotateTextureMatrix(frame.samplingMatrix, frame.rotationDegree),
                    RendererCommon.getLayoutMatrix(mirror, frameAspect, layoutAspect));
            GLES20.glClearColor(0, 0, 0, 0);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            if (frame.isOes) {
                drawer.drawOes(frame.textureId, texMatrix, 0, 0, surfaceWidth, surfaceHeight);
            } else {
                drawer.drawRgb(frame.textureId, texMatrix, 0, 0, surfaceWidth, surfaceHeight);
            }
            eglBase.swapBuffers();
            // Detached so the context is not left bound to this thread, since the next frame may
            // come from another one.
            eglBase.detachCurrent();
            if (!firstFrameRendered) {
                firstFrameRendered = true;
                if (rendererEvents != null) {
                    rendererEvents.onFirstFrameRendered();
                }
            }
        }
    }

    /**
     * Called with lock held on the render thread. On any change of rotated size or rotation it
     * stores the new values, reports the unrotated size with the rotation, and posts requestLayout
     * so it runs on the UI thread.
     */
    private void updateFrameSize(VideoRenderer.I420Frame frame) {
        if (rotatedFrameWidth != frame.rotatedWidth() || rotatedFrameHeight != frame.rotatedHeight()
                || frameRotation != frame.rotationDegree) {
            rotatedFrameWidth = frame.rotatedWidth();
            rotatedFrameHeight = frame.rotatedHeight();
            frameRotation = frame.rotationDegree;
            if (rendererEvents != null) {
                rendererEvents.onFrameResolutionChanged(frame.width, frame.height, frame.rotationDegree);
            }
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        final Point size;
        synchronized (lock) {
            // Before the first frame there is no aspect to fit, so default SurfaceView measuring
            // applies.
            if (rotatedFrameWidth == 0 || rotatedFrameHeight == 0) {
                super.onMeasure(widthSpec, heightSpec);
                return;
            }
            // With an unbounded default, this yields the spec size for AT_MOST and EXACTLY and
            // Integer.MAX_VALUE for UNSPECIFIED.
            final int maxWidth = getDefaultSize(Integer.MAX_VALUE, widthSpec);
            final int maxHeight = getDefaultSize(Integer.MAX_VALUE, heightSpec);
            size = RendererCommon.getDisplaySize(scalingType,
                    rotatedFrameWidth / (float) rotatedFrameHeight, maxWidth, maxHeight);
        }
        // An exact measure spec wins over the computed size.
        if (MeasureSpec.getMode(widthSpec) == MeasureSpec.EXACTLY) {
            size.x = MeasureSpec.getSize(widthSpec);
        }
        if (MeasureSpec.getMode(heightSpec) == MeasureSpec.EXACTLY) {
            size.y = MeasureSpec.getSize(heightSpec);
        }
        setMeasuredDimension(size.x, size.y);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        synchronized (lock) {
            surfaceReady = true;
        }
    }

    /**
     * Nothing to do here, because renderFrameSync reads the surface size from EGL on every frame.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        synchronized (lock) {
            surfaceReady = false;
            // Only the EGL surface is released. The context and drawer stay, and the first frame
            // after the next surfaceCreated builds a new surface.
            if (eglBase != null && eglBase.hasSurface()) {
                eglBase.releaseSurface();
            }
        }
    }

    /**
     * Prefix for log and exception messages. It is empty when the id has no resource entry,
     * because the lookup throws in that case.
     */
    private String getResourceName() {
        try {
            return getResources().getResourceEntryName(getId()) + ": ";
        } catch (Exception e) {
            return "";
        }
    }
}
