package com.selterel.streamproxy.linkmic;

import javax.microedition.khronos.egl.EGLContext;

/**
 * Pushes a GL texture into the link-mic stream. Both the EGL10 and EGL14 contexts are passed, with
 * the texture transform, rotation and texture type (0 for OES).
 */
public interface LinkMicPusher {
    void pushVideoFrame(int textureId, int textureWidth, int textureHeight, EGLContext eglContext,
                        android.opengl.EGLContext eglContext14, float[] transformMatrix,
                        int rotation, int textureType);
    void stopStreaming();
    void setProfile(LinkMicProfile profile);
    void setListener(LinkMicListener listener);
    boolean isLinking();
    void setMicMuted(boolean muted);
    void joinChannel(String channel);
    void leaveChannel(String channel);
}
