/*
 * Holds a native capture source pointer and forwards start, stop, observer and callback
 * registration, and freeing to static native methods along with it. Removing a callback takes the
 * same pointer value that was added.
 */
package com.calvavel.stream;

import android.util.Log;

/**
 * Thin wrapper over a native audio capture source. Captured PCM goes to every callback added, each
 * a native pointer carried as a long; the handle must stay valid until dispose().
 */
public class AudioRecordSource {
    private static final String TAG = "AudioRecordSource";

    /**
     * Passed as the first argument of every native call and freed only by dispose.
     */
    final long nativeSource;

    public AudioRecordSource(long nativeSource) {
        this.nativeSource = nativeSource;
    }

    public void start() {
        Log.d(TAG, "AudioRecordSource start");
        nativeStart(nativeSource);
    }

    public void stop() {
        Log.d(TAG, "AudioRecordSource stop");
        nativeStop(nativeSource);
    }

    /**
     * observer is the native error observer; 0 registers none.
     */
    public void addAudioRecordObserver(long observer) {
        nativeAddAudioRecordObserver(nativeSource, observer);
    }

    public void addAudioRecordCallback(long callback) {
        nativeAddAudioRecordCallback(nativeSource, callback);
    }

    /**
     * Takes the pointer value that was passed to addAudioRecordCallback.
     */
    public void removeAudioRecordCallback(long callback) {
        nativeRemoveAudioRecordCallback(nativeSource, callback);
    }

    /**
     * Call no other method after this; the freed handle remains stored.
     */
    public void dispose() {
        Log.d(TAG, "AudioRecordSource dispose");
        nativeFree(nativeSource);
    }

    private static native void nativeStart(long nativeHandle);
    private static native void nativeStop(long nativeHandle);
    private static native void nativeAddAudioRecordObserver(long nativeHandle, long observer);
    private static native void nativeAddAudioRecordCallback(long nativeHandle, long callback);
    private static native void nativeRemoveAudioRecordCallback(long nativeHandle, long callback);
    private static native void nativeFree(long nativeHandle);
}
