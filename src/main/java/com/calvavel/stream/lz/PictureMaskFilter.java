/*
 * Keeps a private pbuffer EGL context that shares textures with the root context, so the mask can
 * be drawn on whatever thread delivers frames. init must run before frames arrive,
 * setEnablePictureMask switches drawing on and off, and release tears the context down.
 */
package com.calvavel.stream.lz;

import android.graphics.Bitmap;
import android.opengl.Matrix;

import com.calvavel.stream.EglBase;
import com.calvavel.stream.filters.beauty.gles.PictureMaskFBO;

/**
 * Video filter that, while enabled, draws the picture mask over each texture frame on its own
 * pbuffer EGL context, which is created from Streamer.rootEgl's context.
 */
public class PictureMaskFilter extends VideoFilter{



    private PictureMaskFBO   filterFBO;
    private EglBase                       eglBase         = null;
    private boolean                       released        = false;
    private boolean enable = false;

    public PictureMaskFilter() {
    }


    /**
     * Makes the new context current only long enough to hand over both mask bitmaps and set up the
     * framebuffer, then detaches it so the frame thread can bind it later.
     */
    public boolean init(Bitmap maskLandScape, Bitmap maskPortrait) {
        filterFBO = new PictureMaskFBO();
        eglBase = EglBase.create(Streamer.rootEgl.getEglBaseContext(), EglBase.CONFIG_PIXEL_BUFFER);
        eglBase.createDummyPbufferSurface();
        eglBase.makeCurrent();
        filterFBO.setPictureMask(maskLandScape,maskPortrait);
        filterFBO.initialize(null);
        eglBase.detachCurrent();
        return true;
    }

    public boolean isMasked() {
        return enable;
    }

    public void setEnablePictureMask(boolean enable){
        this.enable = enable;
    }

    @Override
    public void release() {
        // Set first so a frame arriving during teardown skips drawing.
        released = true;
        eglBase.makeCurrent();
        if (filterFBO != null) {
            filterFBO.release();
        }
        eglBase.release();

    }

    @Override
    public void onMediaData(MediaFrameBuffer buffer) {

        // When disabled, or for a frame without a texture, the frame passes downstream untouched.
        if (enable && !released && buffer.getTextureID() != MediaFrameBuffer.NO_TEXTURE) {
            eglBase.makeCurrent();
            int newTextureID = filterFBO.drawFrame(buffer.getTextureID(), buffer.getTransformMatrix(),
                    buffer.getWidth(), buffer.getHeight(), buffer.getRotate(),
                    buffer.getTextureType() == 0);
            eglBase.detachCurrent();
            // Downstream filters now see the framebuffer's output texture, tagged type 1 with an
            // identity transform.
            buffer.setTextureID(newTextureID);
            buffer.setTextureType(1);
            Matrix.setIdentityM(buffer.getTransformMatrix(), 0);
        }
        super.onMediaData(buffer);
    }
}
