/*
 * Stand-in for org.webrtc (a patched WebRTC build whose classes need its native libraries):
 * the EGL base handed to the video pipeline. No GL work happens here, as no video is rendered.
 */
package org.webrtc;

public class EglBase {

    public static class Context {
    }

    private final Context context = new Context();

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }

    public void release() {
    }
}
