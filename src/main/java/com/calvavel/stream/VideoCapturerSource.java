/*
 * Wraps a native capture source handle: start and stop control capture, and sinks are attached or
 * detached by native pointer, reusing VideoBroadcaster's VideoSinkWants for the format they
 * request. Each call goes to a static native method with the handle set in the constructor.
 */
package com.calvavel.stream;

import android.util.Log;

public class VideoCapturerSource {
    private static final String TAG = "VideoCapturerSource";

    /**
     * There is no getter for this handle, so other classes in the package read the field directly.
     */
    final long nativeSource;

    public VideoCapturerSource(long nativeCapturerSource){
        this.nativeSource = nativeCapturerSource;
    }

    public void stop() {
        nativeStop(nativeSource);
    }

    public void start() {
        Log.d(TAG, "VideoCapturerSource start 1111111");
        nativeStart(nativeSource);
    }

    public void addOrUpdateSink(long sink, VideoBroadcaster.VideoSinkWants wants){
        Log.d(TAG, "VideoCapturerSource addOrUpdateSink 1111111");
        nativeAddOrUpdateSink(nativeSource, sink, wants);
    }

    public void removeSink(long sink){
        Log.d(TAG, "VideoCapturerSource removeSink 1111111");
        nativeRemoveSink(nativeSource, sink);
    }

    /**
     * After nativeFree the field still holds the freed pointer, so no method may be called
     * afterwards.
     */
    public void dispose() {
        Log.d(TAG, "VideoCapturerSource dispose 1111111");
        nativeFree(nativeSource);
    }

    private static native void nativeStart(long nativeHandle);
    private static native void nativeStop(long nativeHandle);
    private static native void nativeAddOrUpdateSink(long nativeHandle, long sink, VideoBroadcaster.VideoSinkWants wants);
    private static native void nativeRemoveSink(long nativeHandle, long sink);
    private static native void nativeFree(long nativeHandle);
}
