package com.calvavel.screencapture.utils;

/**
 * JPEG decoding in the screencapture native library.
 */
public class JpegUtils {
    /**
     * Decodes the JPEG file into i420 at width x height; negative on failure.
     */
    public static native int nativeJpegToI420(String jpegPath, byte[] i420, int width, int height);
}
