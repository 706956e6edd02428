/*
 * Declares a single callback that is handed one frame as a byte array.
 */
package com.miletec.rxcamera;

public interface FrameCallback {

    void onFrame(byte[] frame);
}
