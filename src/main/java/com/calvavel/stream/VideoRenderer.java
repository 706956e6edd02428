/*
 * Links a Java frame sink to a native renderer. The constructor wraps Callbacks natively and keeps
 * the returned pointer, through which native code delivers I420Frame objects to renderFrame.
 * dispose frees the pointer once and then zeroes it. I420Frame holds a texture frame with its
 * unrotated size, its rotation and its size after rotation.
 */
package com.calvavel.stream;

/**
 * Video sink for the native broadcaster: wraps Callbacks into a native renderer whose pointer is
 * added as a sink. Frames built in Java are texture frames.
 */
public class VideoRenderer {

    /**
     * One frame as a texture: width and height before rotation, the rotation to apply, and the
     * texture matrix. isOes tells an OES camera texture from a 2D one.
     */
    public static class I420Frame {
        public final int width;
        public final int height;
        public final int rotationDegree;
        public final int textureId;
        public final float[] samplingMatrix;
        public final boolean isOes;
        public final int cameraId;

        public I420Frame(int width, int height, int rotationDegree, int textureId,
                         float[] samplingMatrix, boolean isOes, int cameraId) {
            this.width = width;
            this.height = height;
            this.rotationDegree = rotationDegree;
            this.textureId = textureId;
            this.samplingMatrix = samplingMatrix;
            this.isOes = isOes;
            this.cameraId = cameraId;
        }

        /**
         * Example: 640x480 at 90 or 270 degrees gives a rotated width of 480 and a rotated height
         * of 640; at 0 or 180 the sides stay as they are.
         */
        public int rotatedWidth() {
            return (rotationDegree % 180 == 0) ? width : height;
        }

        public int rotatedHeight() {
            return (rotationDegree % 180 == 0) ? height : width;
        }
    }

    public interface Callbacks {
        void renderFrame(I420Frame frame);
    }

    /**
     * Zero after dispose, which checks it so that a second call does nothing.
     */
    long nativeVideoRenderer;

    public VideoRenderer(Callbacks callbacks) {
        nativeVideoRenderer = nativeWrapVideoRenderer(callbacks);
    }

    public long getNativeVideoRenderer() {
        return nativeVideoRenderer;
    }

    public void dispose() {
        if (nativeVideoRenderer == 0) {
            return;
        }
        freeWrappedVideoRenderer(nativeVideoRenderer);
        nativeVideoRenderer = 0;
    }

    private static native long nativeWrapVideoRenderer(Callbacks callbacks);

    private static native void freeWrappedVideoRenderer(long nativeVideoRenderer);
}
