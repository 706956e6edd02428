/*
 * Runs an SDK beauty filter over each camera texture, building the filter lazily on the first
 * frame and feeding it four adjuster values kept in a shared array. setAdjustments may run on any
 * thread: it stores the values and pushes them to the filter only if one exists. renderFrame
 * creates the filter and applies the stored values, so levels set before the first frame still
 * take effect. The adjustments array also serves as the lock around the filter reference, and
 * release drops the filter so a later frame builds a fresh one.
 */
package com.selterel.txcstream;

import android.content.Context;

import com.calvavel.stream.RendererCommon;
import com.calvavel.stream.filters.beauty.gles.FaceBeautyFilterFBO;

/**
 * The app's own beauty pass for the SDK's custom texture processing: it draws each 2D camera
 * texture through FaceBeautyFilterFBO. Runs on the SDK's render thread, whose GL context is
 * current in every call.
 */
public class BeautyFilterRenderer {

    private FaceBeautyFilterFBO filter;
    private final int[] adjustments = new int[4];

    public BeautyFilterRenderer(Context context) {
    }

    /**
     * The four adjusters of the beauty filter, 0 to 100, in the order of the pusher's beauty levels
     * (smoothing, whitening, its fourth level, ruddiness): power (how much of the smoothing blur is
     * used), luminance, soft light and saturation. They take effect from the next frame.
     */
    public void setAdjustments(int power, int luminance, int softLight, int saturate) {
        synchronized (adjustments) {
            // The slots go luminance, power, soft light, saturation, which is not the parameter
            // order.
            adjustments[0] = luminance;
            adjustments[1] = power;
            adjustments[2] = softLight;
            adjustments[3] = saturate;
            if (filter != null) {
                filter.setupAdjuster(adjustments);
            }
        }
    }

    /**
     * Returns the filtered texture. The filter is built on the first frame, on the render thread.
     */
    public int renderFrame(int textureId, int width, int height) {
        synchronized (adjustments) {
            if (filter == null) {
                filter = new FaceBeautyFilterFBO();
                filter.initialize(null);
                filter.switchFilter(FaceBeautyFilterFBO.FILTER_BEAUTY);
                filter.setupAdjuster(adjustments);
            }
        }
        // Draws with the identity texture matrix, so the texture is sampled without any transform.
        return filter.drawFrame(textureId, RendererCommon.identityMatrix(), width, height, 0, false);
    }

    /**
     * Frees the GL objects; the SDK calls it on the render thread when its texture goes away.
     */
    public void release() {
        synchronized (adjustments) {
            if (filter != null) {
                filter.release();
                filter = null;
            }
        }
    }
}
