/*
 * Draws a watermark bitmap onto each texture frame and forwards the result. init() stores the
 * image and position, then builds a WaterMarkFilterFBO inside its own pbuffer EGL context that
 * shares Streamer.rootEgl's context. Each drawFrame call makes that context current and detaches
 * it afterwards, so it is current only while this filter draws. Until init() runs, frames pass
 * through unchanged.
 */
package com.calvavel.stream.lz;

import android.graphics.Bitmap;

import com.calvavel.stream.EglBase;
import com.calvavel.stream.RendererCommon;
import com.calvavel.stream.filters.beauty.gles.WaterMarkFilterFBO;

public class WaterMarkFilter extends VideoFilter {
    private WaterMarkFilterFBO filterFBO = null;
    private EglBase eglBase = null;
    private boolean released = false;


    /**
     * Throws when the image is null; otherwise returns true. Needs a Streamer to exist, because
     * the shared root EGL context comes from it.
     */
    public boolean init(Bitmap img,float x,float y) {
        if (img == null) {
            throw new RuntimeException("VideoWaterMarkFilter img is null");
        }
        //设置水印图和坐标
        WaterMarkFilterFBO.setWaterMarkInfo(img,x,y);
        filterFBO = new WaterMarkFilterFBO();
        // Shares the root context so it can read the capture textures, and uses a 1x1-style dummy
        // pbuffer surface because EGL needs a surface before a context can be made current.
        eglBase = EglBase.create(Streamer.rootEgl.getEglBaseContext(), EglBase.CONFIG_PIXEL_BUFFER);
        eglBase.createDummyPbufferSurface();
        eglBase.makeCurrent();
        filterFBO.initialize(null);
        eglBase.detachCurrent();
        return true;
    }

    @Override
    public void release() {
        // Needs init() to have run first, since it makes the context current before releasing the
        // filter's GL objects and then the context.
        released = true;
        eglBase.makeCurrent();
        if(filterFBO != null) {
            filterFBO.release();
        }
        eglBase.release();

    }

    @Override
    public void onMediaData(MediaFrameBuffer mediaFrameBuffer) {
        // A frame whose texture ID is -1 is forwarded without drawing.
        if(mediaFrameBuffer.getTextureID() != -1 && filterFBO != null) {
            eglBase.makeCurrent();
            int textureID = filterFBO.drawFrame(mediaFrameBuffer.getTextureID(),
                    mediaFrameBuffer.getTransformMatrix(),
                    mediaFrameBuffer.getWidth(),
                    mediaFrameBuffer.getHeight(),
                    mediaFrameBuffer.getRotate(),
                    mediaFrameBuffer.getTextureType() == 0);
            eglBase.detachCurrent();
            // The frame now carries the drawn texture, marked as type 1 with an identity transform
            // instead of the capture's matrix.
            mediaFrameBuffer.setTextureID(textureID);
            mediaFrameBuffer.setTextureType(1);
            mediaFrameBuffer.setTransformMatrix(RendererCommon.identityMatrix());
        }

        super.onMediaData(mediaFrameBuffer);
    }

}
