/*
 * Stand-in for org.webrtc (a patched WebRTC build whose classes need its native libraries):
 * a video source fed by a capturer.
 */
package org.webrtc;

public class VideoSource {

    public void adaptOutputFormat(int width, int height, int fps) {
    }

    public void dispose() {
    }
}
