/*
 * Wraps one GL framebuffer whose colour attachment is a 2D texture, so code can render into that
 * texture and then read it by id. setSize creates the texture and the framebuffer on first call,
 * allocates texture storage at the new size, attaches it, and checks completeness. The getters
 * return zeros before the first setSize. release deletes both objects and clears the size, so the
 * next setSize starts over.
 */
package com.calvavel.stream;

import android.opengl.GLES20;

/**
 * A framebuffer with one 2D texture attached as its colour buffer. The texture is allocated on the
 * first setSize and again whenever the size changes.
 */
public class GlTextureFrameBuffer {
    /**
     * The same value is used as both internal format and data format in glTexImage2D, as GLES 2.0
     * requires them to match.
     */
    private final int pixelFormat;
    private int frameBufferId;
    private int textureId;
    private int width;
    private int height;

    /**
     * pixelFormat is GL_LUMINANCE, GL_RGB or GL_RGBA.
     */
    public GlTextureFrameBuffer(int pixelFormat) {
        switch (pixelFormat) {
            case GLES20.GL_LUMINANCE:
            case GLES20.GL_RGB:
            case GLES20.GL_RGBA:
                this.pixelFormat = pixelFormat;
                break;
            default:
                throw new IllegalArgumentException("Invalid pixel format: " + pixelFormat);
        }
    }

    public void setSize(int width, int height) {
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("Invalid size: " + width + "x" + height);
        }
        // Width and height start at 0 and setSize rejects values below 1, so the first call always
        // goes on to allocate.
        if (width == this.width && height == this.height) {
            return;
        }
        this.width = width;
        this.height = height;
        // An id of 0 means not yet generated; the texture and framebuffer are reused across
        // resizes and only their storage changes.
        if (textureId == 0) {
            textureId = GlUtil.generateTexture(GLES20.GL_TEXTURE_2D);
        }
        if (frameBufferId == 0) {
            final int[] frameBuffers = new int[1];
            GLES20.glGenFramebuffers(1, frameBuffers, 0);
            frameBufferId = frameBuffers[0];
        }
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // Passing null allocates storage of the new size without filling it, so the texture
        // content is undefined until something renders into it.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, pixelFormat, width, height, 0, pixelFormat,
                GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GlUtil.checkNoGLES2Error("GlTextureFrameBuffer setSize");

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferId);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, textureId, 0);
        // A failed completeness check throws while the framebuffer is still bound; on success the
        // default framebuffer is bound again, so callers must bind getFrameBufferId() themselves
        // before drawing.
        final int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
        if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
            throw new IllegalStateException("Framebuffer not complete, status: " + status);
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFrameBufferId() {
        return frameBufferId;
    }

    public int getTextureId() {
        return textureId;
    }

    /**
     * Ids and size go back to 0, so a later setSize generates new objects and allocates again.
     */
    public void release() {
        GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
        textureId = 0;
        GLES20.glDeleteFramebuffers(1, new int[]{frameBufferId}, 0);
        frameBufferId = 0;
        width = 0;
        height = 0;
    }
}
