/*
 * Stand-in for org.webrtc (a patched WebRTC build whose classes need its native libraries):
 * the renderer types. No frames are produced here, so renderers are never called.
 */
package org.webrtc;

public class VideoRenderer {

    public static class I420Frame {
    }

    public interface Callbacks {
        void renderFrame(I420Frame frame);
    }

    public static void renderFrameDone(I420Frame frame) {
    }

    public VideoRenderer(Callbacks callbacks) {
    }
}
