/*
 * Runs camera OES textures through a beauty filter and an optional watermark in a private EGL
 * context that shares textures with the caller's. Each draw binds the context, renders and unbinds
 * it.
 */
package com.calvavel.stream;

import android.graphics.Bitmap;

import com.calvavel.stream.filters.beauty.gles.FaceBeautyFilterFBO;
import com.calvavel.stream.filters.beauty.gles.WaterMarkFilterFBO;

/**
 * Beauty filter for camera frames, on a private pbuffer context shared with the capture context.
 * Each frame goes through FaceBeautyFilterFBO and, when built with a watermark, through
 * WaterMarkFilterFBO.
 */
public class Beauty {
    private final EglBase eglBase;
    private FaceBeautyFilterFBO beautyFbo;
    private WaterMarkFilterFBO waterMarkFbo;
    private boolean released = false;

    /**
     * The filters are set up while the context is current, because their GL objects belong to the
     * context that is current when they are created.
     */
    public Beauty(EglBase.Context sharedContext, boolean withWaterMark) {
        beautyFbo = new FaceBeautyFilterFBO();
        eglBase = EglBase.create(sharedContext, EglBase.CONFIG_PIXEL_BUFFER);
        eglBase.createDummyPbufferSurface();
        eglBase.makeCurrent();
        beautyFbo.initialize(null);
        if (withWaterMark) {
            waterMarkFbo = new WaterMarkFilterFBO();
            waterMarkFbo.initialize(null);
        }
        // Unbinds so that another thread can make the context current in drawOESTex; EGL lets a
        // context be current on only one thread at a time.
        eglBase.detachCurrent();
    }

    /**
     * The picture and the position used by the watermark of Beauty instances built afterwards.
     */
    public static void setWaterMarkInfo(Bitmap logo, float x, float y) {
        WaterMarkFilterFBO.setWaterMarkInfo(logo, x, y);
    }

    public void setupAdjuster(String filter, String adjuster, int value) {
        // Only the none and beauty filter names switch the filter; any other name just passes the
        // adjuster value on.
        if (FaceBeautyFilterFBO.FILTER_NONE.equals(filter) || FaceBeautyFilterFBO.FILTER_BEAUTY.equals(filter)) {
            beautyFbo.switchFilter(filter);
        }
        beautyFbo.setupAdjuster(filter, adjuster, value);
    }

    /**
     * Returns the filtered 2D texture, upright: the rotation is drawn in.
     */
    synchronized public int drawOESTex(int oesTextureId, int width, int height, float[] transform, int rotation) {
        if (released) {
            throw new IllegalStateException("Beauty.drawOESTex called on released object");
        }
        eglBase.makeCurrent();
        int texture = beautyFbo.drawFrame(oesTextureId, transform, width, height, rotation, true);
        if (waterMarkFbo != null) {
            // At 90 or 270 degrees the output is turned, so 1280x720 with rotation 90 is
            // watermarked as 720x1280 using the identity matrix.
            final boolean rotated = rotation % 180 != 0;
            texture = waterMarkFbo.drawFrame(texture, RendererCommon.identityMatrix(),
                    rotated ? height : width, rotated ? width : height, 0, false);
        }
        eglBase.detachCurrent();
        return texture;
    }

    synchronized public void release() {
        // Set first, so a later drawOESTex throws instead of binding the released context.
        released = true;
        eglBase.makeCurrent();
        beautyFbo.release();
        if (waterMarkFbo != null) {
            waterMarkFbo.release();
        }
        eglBase.release();
    }
}
