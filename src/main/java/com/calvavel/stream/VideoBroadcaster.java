/*
 * Thin wrapper around a native broadcaster handle that lets native sinks be added, updated and
 * removed, with each sink's requested width, height, rotation and format passed as a
 * VideoSinkWants object.
 */
package com.calvavel.stream;

public class VideoBroadcaster {

    /**
     * Each constant carries its rotation in degrees, so kVideoRotation_90.rotation is 90.
     */
    public static enum VideoRotation {
        kVideoRotation_0(0),
        kVideoRotation_90(90),
        kVideoRotation_180(180),
        kVideoRotation_270(270);

        public final int rotation;

        VideoRotation(int rotation) {
            this.rotation = rotation;
        }
    }

    /**
     * Passed as is to native code; any field left unset stays at Java's default of 0.
     */
    public static class VideoSinkWants{
        public  int width;
        public  int height;
        public  int rotation;
        public  int fourcc;
    }

    final long nativeBroadcaster;

    public VideoBroadcaster(long nativeBroadcaster) {
        this.nativeBroadcaster = nativeBroadcaster;
    }

    public long getNativeVideoBroadcaster() {
        return nativeBroadcaster;
    }

    public void addOrUpdateSink(long sink, VideoSinkWants wants){
        nativeAddOrUpdateSink(nativeBroadcaster, sink, wants);
    }
    public void removeSink(long sink){
        nativeRemoveSink(nativeBroadcaster,sink);
    }

    public void dispose(){
        nativeFree(nativeBroadcaster);
    }

    private static native void nativeAddOrUpdateSink(long nativeBroadcaster, long sink, VideoSinkWants wants);
    private static native void nativeRemoveSink(long nativeBroadcaster, long sink);
    private static native void nativeFree(long nativeBroadcaster);
}
