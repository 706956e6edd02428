/*
 * Holds a native audio encoder pointer and passes it to static native methods for callback
 * registration, mute and freeing. Every call has to pass the pointer because the natives are
 * static.
 */
package com.calvavel.stream;

import android.util.Log;

/**
 * Thin wrapper over a native audio encoder. Encoded frames go to the callback registered, a native
 * pointer carried as a long (0 for none).
 */
public class AudioEncoderManager {
    private static final String TAG = "AudioEncoderManager";

    /**
     * Supplied by the caller and freed only by dispose; it is final, so the wrapper can't be
     * pointed at another encoder.
     */
    final long nativeHandle;

    public AudioEncoderManager(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    /**
     * The same pointer the wrapper was built with, for native code that takes the encoder
     * directly.
     */
    public long getNativeAudioEncoderManager() {
        return nativeHandle;
    }

    public void registerEncodeCompleteCallback(long callback) {
        Log.d(TAG, "AudioEncoderManager registerEncodeCompleteCallback");
        nativeRegisterEncodeCompleteCallback(nativeHandle, callback);
    }

    /**
     * While muted the encoder sends silence. Returns whether the encoder took the setting.
     */
    public boolean setMute(boolean mute) {
        return nativeSetMute(nativeHandle, mute);
    }

    /**
     * Call no other method after this; the handle is not cleared.
     */
    public void dispose() {
        Log.d(TAG, "AudioEncoderManager dispose");
        nativeFree(nativeHandle);
    }

    private static native void nativeRegisterEncodeCompleteCallback(long nativeHandle, long callback);
    private static native boolean nativeSetMute(long nativeHandle, boolean mute);
    private static native void nativeFree(long nativeHandle);
}
