/*
 * Mutable holder for one media buffer: a byte array, how many of its bytes are valid, a timestamp
 * and flags.
 */
package com.calvavel.screencapture.media;

public class BufferUnit {
    /**
     * The array is stored by reference, so it is shared with whoever set it.
     */
    private byte[]  mData   = null;
    private int     mLength = 0;
    private long    mPts    = 0;
    private int     mFlags  = 0;

    public void setData(byte[] data) {
        mData = data;
    }

    public void setLength(int len) {
        mLength = len;
    }

    public void setPts(long ptsMs) {
        mPts = ptsMs;
    }

    public void setFlags(int flags) {
        mFlags = flags;
    }

    public byte[] getData() {
        return mData;
    }

    public int  getLength() {
        return mLength;
    }

    public long getPts() {
        return mPts;
    }

    public int getFlags() {
        return mFlags;
    }
}
