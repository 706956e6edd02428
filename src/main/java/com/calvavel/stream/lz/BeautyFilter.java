/*
 * Runs each video frame that carries a texture through a face-beauty GL filter, then swaps the
 * frame's texture for the filtered 2D result. The filter runs on a private pbuffer EGL context
 * that shares Streamer.rootEgl's context. The filtered frame can be shown on a local preview
 * renderer, and is then passed on through VideoFilter.onMediaData. init must run before frames
 * arrive and before release, since both use eglBase.
 */
package com.calvavel.stream.lz;

import com.calvavel.stream.EglBase;
import com.calvavel.stream.SurfaceViewRenderer;
import com.calvavel.stream.VideoRenderer;
import com.calvavel.stream.filters.beauty.gles.FaceBeautyFilterFBO;

public class BeautyFilter extends VideoFilter implements VideoPreviewable
{
	private boolean enablePreview_ = false;
	private FaceBeautyFilterFBO fbo;
	private EglBase eglBase = null;
	private boolean released = false;
	private SurfaceViewRenderer mLocalViewRenderer = null;

	public BeautyFilter()
	{
	}

	/**
	 * Builds the filter while the private context is current, then detaches it so the thread that
	 * later calls drawTexture can make it current again. Always returns true.
	 */
	public boolean init(SurfaceViewRenderer localRenderer)
	{
		this.fbo = new FaceBeautyFilterFBO();
		eglBase = EglBase.create(Streamer.rootEgl.getEglBaseContext(), EglBase.CONFIG_PIXEL_BUFFER);
		eglBase.createDummyPbufferSurface();
		eglBase.makeCurrent();
		fbo.initialize(null);

		eglBase.detachCurrent();

		mLocalViewRenderer = localRenderer;
		return true;
	}

	private void drawYUV(byte[] yuv, int width, int height, int rotate)
	{
		if (released)
			throw new IllegalStateException("Beauty.drawYUV called on released object");
	}

	/**
	 * Returns the filter's output texture, or -1 when fbo is null. The private context is bound
	 * only around the draw call and detached before returning.
	 */
	private int drawTexture(int tex, int width, int height,
							float[] texMatrix, int rotate, boolean is_oes)
	{
		int output_tex = -1;
		if (released)
			throw new IllegalStateException("Beauty.drawOESTex called on released object");

		eglBase.makeCurrent();
		if (fbo != null)
			output_tex = fbo.drawFrame(tex, texMatrix, width, height, rotate, is_oes);
		eglBase.detachCurrent();
		return output_tex;
	}

	public void setupAdjuster(String adjuster, String process, int position)
	{
		if (fbo != null) {
			fbo.setupAdjuster(adjuster, process, position);
		}
	}

	@Override
	public void release()
	{
		// The flag is set first so any later drawTexture call throws instead of touching the
		// released context.
		released = true;
		eglBase.makeCurrent();
		if (fbo != null)
			fbo.release();
		eglBase.release();
	}

	@Override
	public void onMediaData(MediaFrameBuffer frameBuffer)
	{
		// A texture ID of -1 means the frame has no GPU texture, so the filter step is skipped for
		// it.
		if (frameBuffer.getTextureID() != -1)
		{
			// texture type 0 is an OES texture, 1 a 2D texture
			int output_textid = drawTexture(frameBuffer.getTextureID(), frameBuffer.getWidth(), frameBuffer.getHeight(), frameBuffer.getTransformMatrix(), frameBuffer.getRotate(), frameBuffer.getTextureType() == 0);
			// The filter output is a plain 2D texture, so the type becomes 1 whatever the input
			// was. The preview frame built below is therefore marked as non-OES.
			frameBuffer.setTextureID(output_textid);
			frameBuffer.setTextureType(1);
			if (enablePreview_ && mLocalViewRenderer != null)
			{
				VideoRenderer.I420Frame videoFrame = new VideoRenderer.I420Frame(frameBuffer.getWidth(), frameBuffer.getHeight(), frameBuffer.getRotate(), frameBuffer.getTextureID(), frameBuffer.getTransformMatrix(), frameBuffer.getTextureType() == 0, frameBuffer.getCameraID());
				mLocalViewRenderer.renderFrameSync(videoFrame);
			}
		} else if (frameBuffer.getMemoryBuffer_() != null)
		{
			drawYUV(frameBuffer.getMemoryBuffer_(), frameBuffer.getWidth(), frameBuffer.getHeight(), frameBuffer.getWidth());
		}

		super.onMediaData(frameBuffer);
	}

	@Override
	public void enablePreview(boolean enabled)
	{
		this.enablePreview_ = enabled;
	}

	public void updateBeauty(int[] beautyValue)
	{
		if (fbo != null)
			fbo.setupAdjuster(beautyValue);
	}

	public void switchBeauty(boolean on)
	{
		if (fbo != null)
			fbo.switchFilter(on ? "Dermabrasion I" : "no filter");
	}
}
