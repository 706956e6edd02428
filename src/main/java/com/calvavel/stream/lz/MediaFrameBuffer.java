/*
 * Mutable holder for one video frame passed between filters. It carries a GL texture id with its
 * transform matrix and texture type, or a byte buffer, plus size, timestamp, camera id and three
 * separate rotation values. Filters change these fields in place, so each later stage sees the
 * changes made by the stages before it.
 */
package com.calvavel.stream.lz;

public class MediaFrameBuffer {
    /**
     * Values for type_; no constructor sets it, so it stays 0 until setFrameBufferType is called.
     */
    public static final int FRAME_BUFFER_TYPE_TEXTURE = 0;
    public static final int FRAME_BUFFER_TYPE_MEMORY  = 1;
    /**
     * Values for textureType_: 0 is an external OES texture, 1 a plain RGB texture.
     */
    public static final int FRAME_BUFFER_TEXTURE_OES_TYPE = 0;
    public static final int FRAME_BUFFER_TEXTURE_NORMAL_TYPE = 1;

    /**
     * Marks a frame with no texture; filters skip their GL work for it.
     */
    public static final int NO_TEXTURE       = (-1);

    long timestamp_;
    float[] transformMatrix_;
    int cameraRotate_;
    int screenRotate_;
    int frameRotate_;

    int cameraID_;

    private int width_;
    private int height_;

    private int textureID_ = NO_TEXTURE;
    private int textureType_ = FRAME_BUFFER_TEXTURE_OES_TYPE;

    private byte[]      memoryBuffer_;

    private int         type_;

    /**
     * Sets the id to 0, not NO_TEXTURE, whereas the byte-array constructor keeps NO_TEXTURE.
     */
    public MediaFrameBuffer ()
    {
        textureID_ = 0;
        width_     = 0;
        height_    = 0;
        memoryBuffer_ = null;
    }

    public MediaFrameBuffer (final int textureID, final int width, final int height)
    {
        textureID_ = textureID;
        width_     = width;
        height_    = height;
    }

    public MediaFrameBuffer (final byte[] buffer, final int width, final int height)
    {
        memoryBuffer_ = buffer;
        width_        = width;
        height_       = height;
    }

    public void setSize (final int width, final int height)
    {
        width_  = width;
        height_ = height;
    }

    public void setTransformMatrix (final float[] matrix)
    {
        transformMatrix_ = matrix;
    }

    public float[] getTransformMatrix ()
    {
        return transformMatrix_;
    }

    public void setTimestamp (final long timestamp)
    {
        timestamp_ = timestamp;
    }

    public long getTimestamp ()
    {
        return timestamp_;
    }

    /**
     * cameraRotate_ is the value that FaceRenderFilter reads through getRotate when it builds its
     * first-pass rotation.
     */
    public void setRotate ( final int roate ) { cameraRotate_ = roate; }

    public int  getRotate () { return cameraRotate_; }

    public void setScreenRotate ( final int roate ) { screenRotate_ = roate; }

    public int  getScreenRotate () { return screenRotate_; }

    public void setFrameRotate ( final int roate ) { frameRotate_ = roate; }

    public int  getFrameRotate () { return frameRotate_; }

    public int  getWidth ()    { return width_;       }

    public int  getHeight ()   { return height_;      }

    public void setTextureID  (int id) { textureID_ = id; }

    public int  getTextureID  () { return textureID_; }

    public void setTextureType(int type) { this.textureType_ = type; }

    public int getTextureType() {return textureType_;}

    public void setFrameBufferType(int type) { this.type_ = type; }

    public int getFrameBufferType () { return type_; }

    public void setMemoryBuffer (final byte[] buffer) {memoryBuffer_ = buffer; }

    public byte[] getMemoryBuffer_() { return memoryBuffer_; }

    /**
     * Returns the same field as getFrameBufferType.
     */
    public int getType () { return type_; }

    public int getCameraID() {
        return cameraID_;
    }

    public void setCameraID(int cameraID) {
        this.cameraID_ = cameraID;
    }
}
