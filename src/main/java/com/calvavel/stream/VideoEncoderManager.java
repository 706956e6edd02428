/*
 * Wraps a native encoder manager handle; it can only register a native encode-complete callback
 * pointer and free the native object, and the getter exposes the handle for use in other native
 * calls.
 */
package com.calvavel.stream;

import android.util.Log;

public class VideoEncoderManager {
    private static final String TAG = "VideoEncoderManager";

    final long nativeHandle;

    public VideoEncoderManager(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    public long getNativeVideoEncoderManager() {
        return nativeHandle;
    }
    /**
     * The callback is a native pointer, and this wrapper keeps no reference to it.
     */
    public void registerEncodeCompleteCallback(long callback){
        Log.d(TAG, "VideoEncoderManager registerEncodeCompleteCallback 1111111");
        nativeRegisterEncodeCompleteCallback(nativeHandle, callback);
    }

    public void dispose() {
        Log.d(TAG, "VideoEncoderManager dispose 1111111");
        nativeFree(nativeHandle);
    }

    private static native void nativeRegisterEncodeCompleteCallback(long nativeHandle, long callback);
    private static native void nativeFree(long nativeHandle);
}
