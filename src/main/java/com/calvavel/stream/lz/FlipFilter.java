/*
 * Pass-through video filter: when flipping is on, it mirrors textured frames from camera 0 by
 * combining their transform matrix with a horizontal flip, then optionally draws the frame to a
 * local preview view and forwards it downstream. init only stores the preview view; the shared
 * context is not used.
 */
package com.calvavel.stream.lz;

import com.calvavel.stream.EglBase;
import com.calvavel.stream.RendererCommon;
import com.calvavel.stream.SurfaceViewRenderer;
import com.calvavel.stream.VideoRenderer;

public class FlipFilter extends VideoFilter implements VideoPreviewable {

    private boolean enablePreview_;
    private SurfaceViewRenderer mLocalViewRenderer;

    private boolean enableFlip;
    private boolean released;

    public FlipFilter() {
        enablePreview_    = false;
        mLocalViewRenderer = null;
        enableFlip = true;
        released  = false;
    }

    public void init (final SurfaceViewRenderer surface_view_local, final EglBase.Context shared_context) {
        mLocalViewRenderer = surface_view_local;
        released = false;
    }

    public void setEnableFlip (boolean flip) {
        enableFlip = flip;
    }


    @Override
    public void onMediaData(MediaFrameBuffer frameBuffer) {
        // A frame without a texture keeps its matrix but is still previewed and forwarded.
        if (frameBuffer.getTextureID() != MediaFrameBuffer.NO_TEXTURE)
        {
            if (enableFlip && frameBuffer.getCameraID()==0)
            {
                // Only the matrix is replaced, so no GL work happens here and no pixels change.
                frameBuffer.setTransformMatrix(RendererCommon.multiplyMatrices(frameBuffer.getTransformMatrix(), RendererCommon.horizontalFlipMatrix()));
            }
        }

        if (enablePreview_ && mLocalViewRenderer != null)
        {

            VideoRenderer.I420Frame frame = new VideoRenderer.I420Frame(
                    frameBuffer.getWidth(),
                    frameBuffer.getHeight(),
                    frameBuffer.getFrameRotate(),
                    frameBuffer.getTextureID(),
                    frameBuffer.getTransformMatrix(),
                    frameBuffer.getTextureType() == 0,
                    frameBuffer.getCameraID());
            mLocalViewRenderer.renderFrameSync(frame);
        }

        super.onMediaData(frameBuffer);
    }

    @Override
    public void enablePreview (boolean enable) {
        enablePreview_ = enable;
    }


    /**
     * Only sets the flag; nothing is freed.
     */
    @Override
    public void release () {
        if (released == false) {
            released = true;
        }
    }
}
