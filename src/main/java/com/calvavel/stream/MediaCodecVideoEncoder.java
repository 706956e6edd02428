/*
 * Holds two process-wide values, a screen-recording flag and an input surface, in static fields
 * that any thread can read.
 */
package com.calvavel.stream;

import android.view.Surface;

/**
 * State of the hardware video encoder that the native encoder manager runs. For screen recording
 * the encoder takes its frames through an input surface, which the native side publishes here
 * while the encoder runs.
 */
public class MediaCodecVideoEncoder {
    /**
     * Both fields are volatile, so a value written on one thread is seen by readers on other
     * threads without a lock.
     */
    private static volatile boolean isScreenRecorder = false;
    private static volatile Surface inputSurface = null;

    public static void setIsScreenRecorder(boolean screenRecorder) {
        isScreenRecorder = screenRecorder;
    }

    /**
     * Null until an encoder runs with an input surface.
     */
    public static Surface getInputSurfaceStatic() {
        return inputSurface;
    }
}
