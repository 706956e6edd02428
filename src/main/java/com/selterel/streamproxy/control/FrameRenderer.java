/*
 * Callback a StreamController receives through setFrameRenderer: renderFrame gets each frame's
 * texture, size, EGL contexts, texture matrix, rotation and type and returns an int; the others
 * report state, stage end and stats.
 */
package com.selterel.streamproxy.control;

import com.selterel.streamproxy.config.StreamState;
import com.selterel.streamproxy.data.StreamAVOptions;

import javax.microedition.khronos.egl.EGLContext;

/**
 * desc : 帧渲染回调
 */

public interface FrameRenderer {

    int renderFrame(int textureId, int width, int height, EGLContext eglContext, android.opengl.EGLContext eglContext14, float[] texMatrix, int rotation, int textureType);

    void onStateChanged(StreamState state, StreamAVOptions options);

    boolean onStageFinish();

    void onStatsUpdate(StreamAVOptions options);
}
