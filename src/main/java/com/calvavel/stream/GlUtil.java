/*
 * Static helpers for GL error checking, direct float buffers for vertex data, and texture creation
 * with fixed filtering and wrap settings.
 */
package com.calvavel.stream;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Small GLES 2.0 helpers; all need a current GL context.
 */
public class GlUtil {

    /**
     * Throws when GL has an error pending, naming the call that caused it.
     */
    public static void checkNoGLES2Error(String msg) {
        // glGetError returns one pending error and clears that flag, so each call reports at most
        // one error.
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            throw new RuntimeException(msg + ": GLES20 error: " + error);
        }
    }

    public static FloatBuffer createFloatBuffer(float[] coords) {
        // Four bytes per float, so 8 coordinates take a 32-byte direct buffer that GL can read
        // from native memory.
        ByteBuffer bb = ByteBuffer.allocateDirect(coords.length * 4);
        // Native byte order lets GL read the floats as the platform stores them.
        bb.order(ByteOrder.nativeOrder());
        FloatBuffer fb = bb.asFloatBuffer();
        fb.put(coords);
        // The position is reset to 0 after put so GL reads from the first coordinate.
        fb.position(0);
        return fb;
    }

    /**
     * A texture of the given target with linear filtering, clamped at the edges.
     */
    public static int generateTexture(int target) {
        final int[] textureArray = new int[1];
        GLES20.glGenTextures(1, textureArray, 0);
        final int textureId = textureArray[0];
        // The new texture is left bound to target on the active unit when this returns.
        GLES20.glBindTexture(target, textureId);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        checkNoGLES2Error("generateTexture");
        return textureId;
    }
}
