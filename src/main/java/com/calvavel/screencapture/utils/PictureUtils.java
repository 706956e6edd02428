/*
 * Declares native colour conversions from RGBA to I420 and from I420 to NV12, framed by nativeInit
 * and nativeUninit.
 */
package com.calvavel.screencapture.utils;

/**
 * Pixel format conversions in the screencapture native library. nativeInit sets the number of
 * worker threads and must come before the conversions.
 */
public class PictureUtils {
    public static native int nativeInit(int threads);

    public static native int nativeUninit();

    /**
     * srcStride is the byte length of one RGBA row, padding included.
     */
    public static native int nativeRGBAToI420(byte[] rgba, int srcStride, byte[] i420, int dstStride,
                                              int width, int height);

    /**
     * The arguments follow nativeRGBAToI420: the source and its stride, the destination and its
     * stride, then the picture size.
     */
    public static native int nativeI420ToNV12(byte[] i420, int srcStride, byte[] nv12, int dstStride,
                                              int width, int height);
}
