/*
 * Contract between a camera source and its consumer. startCapture passes in the helper, context
 * and observer. The observer first hears whether the start worked, then receives frames either as
 * byte buffers or as OES textures, each with its rotation and timestamp. stopCapture ends capture,
 * and startCapture and stopCapture come in pairs.
 */
package com.calvavel.stream;

import android.content.Context;

/**
 * A video source the native capturer source drives: it starts capture on the helper's thread
 * and hands every frame to the observer.
 */
public interface VideoCapturer {

    interface CapturerObserver {
        void onCapturerStarted(boolean success);

        void onByteBufferFrameCaptured(byte[] data, int width, int height, int rotation, long timeStamp);

        void onTextureFrameCaptured(int width, int height, int oesTextureId, float[] transformMatrix,
                                    int rotation, int deviceOrientation, int cameraOrientation,
                                    long timestamp, int cameraId);
    }

    void startCapture(int width, int height, int framerate, SurfaceTextureHelper surfaceTextureHelper,
                      Context applicationContext, CapturerObserver frameObserver);

    void stopCapture() throws InterruptedException;

    void dispose();
}
