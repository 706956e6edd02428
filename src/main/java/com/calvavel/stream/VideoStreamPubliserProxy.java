/*
 * Wraps a native publisher proxy handle through which captured textures enter native code:
 * onTextureFrameCaptured passes each frame's texture id, size, transform matrix, rotation, type
 * and timestamp, and native sinks are added or removed together with the format they want. The
 * StreamPublisherTextureHelper it returns is obtained from native code rather than built here. It
 * declares its own VideoRotation and VideoSinkWants, separate from VideoBroadcaster's, so the Java
 * types do not allow one class's VideoSinkWants to be passed in place of the other's.
 */
package com.calvavel.stream;

public class VideoStreamPubliserProxy {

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

    public static class VideoSinkWants{
        public  int width;
        public  int height;
        public  int rotation;
        public  int fourcc;
    }

    final long nativeStreamPubliserProxy;

    public VideoStreamPubliserProxy(long nativeStreamPubliserProxy) {
        this.nativeStreamPubliserProxy = nativeStreamPubliserProxy;
    }

    public StreamPublisherTextureHelper getStreamPublisherTextureHelper() {
        return nativeGetStreamPublisherTextureHelper(nativeStreamPubliserProxy);
    }

    public void addOrUpdateSink(long sink, VideoSinkWants wants){
        nativeAddOrUpdateSink(nativeStreamPubliserProxy, sink, wants);
    }
    public void removeSink(long sink){
        nativeRemoveSink(nativeStreamPubliserProxy,sink);
    }

    /**
     * Forwards one frame as primitives plus the matrix array; nothing is checked on the Java side
     * before the native call.
     */
    public void onTextureFrameCaptured(int oesTextureId, int width, int height,
                                        float[] textureMatrix, int rotation,
                                        int textureType, long timeNs){
        nativeOnTextureFrameCaptured(nativeStreamPubliserProxy, oesTextureId,
                width, height, textureMatrix, rotation, textureType, timeNs);
    }

    public void dispose(){
        nativeFree(nativeStreamPubliserProxy);
    }

    private static native StreamPublisherTextureHelper nativeGetStreamPublisherTextureHelper(long nativeStreamPubliserProxy);
    private static native void nativeAddOrUpdateSink(long nativeStreamPubliserProxy, long sink, VideoSinkWants wants);
    private static native void nativeRemoveSink(long nativeStreamPubliserProxy, long sink);
    private static native void nativeOnTextureFrameCaptured(long nativeStreamPubliserProxy, int oesTextureId, int width, int height, float[] textureMatrix, int rotation, int textureType, long timeNs);
    private static native void nativeFree(long nativeStreamPubliserProxy);
}
