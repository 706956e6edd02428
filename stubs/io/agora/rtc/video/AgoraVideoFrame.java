/*
 * Stand-in for the Agora RTC SDK (io.agora.rtc), which needs Android native libraries and the
 * Agora service: one externally captured video frame.
 */
package io.agora.rtc.video;

public class AgoraVideoFrame {
    public static final int FORMAT_TEXTURE_2D = 10;
    public static final int FORMAT_TEXTURE_OES = 11;

    public int format;
    public boolean syncMode;
    public int textureID;
    public android.opengl.EGLContext eglContext14;
    public javax.microedition.khronos.egl.EGLContext eglContext11;
    public int height;
    public int stride;
    public float[] transform;
    public int rotation;
    public long timeStamp;
}
