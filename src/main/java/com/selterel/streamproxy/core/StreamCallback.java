/*
 * Receives stream stats, state changes paired with their options, and each video frame as a
 * texture with its size, both EGL context kinds, transform, rotation and gravity.
 */
package com.selterel.streamproxy.core;

import com.selterel.streamproxy.config.StreamState;
import com.selterel.streamproxy.data.StreamAVOptions;

import javax.microedition.khronos.egl.EGLContext;

public interface StreamCallback {

    void onStatsUpdate(final StreamAVOptions status);

    void onStateChanged(StreamState state, StreamAVOptions streamData);

    int onVideoFrame(int texId, int texWidth, int texHeight, EGLContext context, android.opengl.EGLContext eglContext, float[] transform, int rotation, int gravity);
}
