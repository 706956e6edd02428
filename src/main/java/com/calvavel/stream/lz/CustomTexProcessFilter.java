/*
 * Hands each video frame's texture to an external FrameRenderer and replaces it with the texture
 * the renderer returns, then forwards the frame through VideoFilter.onMediaData. The renderer runs
 * on a private pbuffer EGL context that shares Streamer.rootEgl's context. init must run before
 * frames arrive, and without a listener frames pass through unchanged.
 */
package com.calvavel.stream.lz;

import android.opengl.EGLContext;

import com.selterel.streamproxy.control.FrameRenderer;
import com.calvavel.stream.EglBase;
import com.calvavel.stream.EglBase10;
import com.calvavel.stream.EglBase14;

public class CustomTexProcessFilter extends VideoFilter implements VideoPreviewable
{
    private FrameRenderer listener = null;
    private EglBase eglBase = null;
    private boolean released = false;

    public CustomTexProcessFilter()
    {
    }

    /**
     * Binds and immediately detaches the new context, leaving it free for the frame thread to
     * bind. It also clears released, so release frees the context again after a re-init.
     */
    public void  init()
    {
        eglBase = EglBase.create(Streamer.rootEgl.getEglBaseContext(), EglBase.CONFIG_PIXEL_BUFFER);
        eglBase.createDummyPbufferSurface();
        eglBase.makeCurrent();
        eglBase.detachCurrent();
        released = false;
    }

    public void setListener(FrameRenderer listener) {
        this.listener = listener;
    }

    @Override
    public void onMediaData(MediaFrameBuffer frameBuffer) {
        if (listener != null) {
            eglBase.makeCurrent();
            EGLContext egl14Context = null;
            javax.microedition.khronos.egl.EGLContext egl10Context = null;
            // The renderer receives the root context as either an EGL14 or an EGL10 context,
            // depending on its type, with the other argument left null.
            if (Streamer.rootEgl.getEglBaseContext() instanceof EglBase14.Context)
            {
                egl14Context = ((EglBase14.Context) Streamer.rootEgl.getEglBaseContext()).getEgl14Context();
            } else
                egl10Context = ((EglBase10.Context) Streamer.rootEgl.getEglBaseContext()).getEgl10Context();

            int customtexId = listener.renderFrame(frameBuffer.getTextureID(), frameBuffer.getWidth(), frameBuffer.getHeight(), egl10Context, egl14Context, frameBuffer.getTransformMatrix(), frameBuffer.getFrameRotate(), frameBuffer.getTextureType());
            eglBase.detachCurrent();
            // Whatever texture the renderer returns is marked as a 2D texture (type 1) for the
            // filters downstream.
            frameBuffer.setTextureID(customtexId);
            frameBuffer.setTextureType(1);
        }
        super.onMediaData(frameBuffer);
    }

    @Override
    public void enablePreview(boolean enabled) {

    }

    @Override
    public void release() {
        // The flag makes a second release a no-op.
        if (!released){
            eglBase.release();
            released = true;
        }
    }
}
