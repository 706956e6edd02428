/*
 * Stand-in for org.webrtc (a patched WebRTC build whose classes need its native libraries):
 * the capturer interface.
 */
package org.webrtc;

public interface VideoCapturer {
    void startCapture(int width, int height, int framerate);

    void stopCapture() throws InterruptedException;

    void dispose();
}
