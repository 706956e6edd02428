package com.calvavel.gles;

import android.graphics.Bitmap;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws a frame over the whole viewport and blends the watermark over it. CAPTURE_MODE draws the
 * screen's OES texture; SECRECY_MODE draws a 2D texture holding the secrecy picture. The
 * watermark is a frame-sized bitmap with the mark already in place.
 */
public class ScreenCaptureGLProgram {

    public enum ProgramType {
        CAPTURE_MODE,
        SECRECY_MODE
    }

    private static final String VERTEX_SHADER =
            "uniform mat4 uTexMatrix;\n"
            + "attribute vec4 aPosition;\n"
            + "attribute vec4 aTextureCoord;\n"
            + "varying vec2 vTextureCoord;\n"
            + "varying vec2 vMarkCoord;\n"
            + "void main() {\n"
            + "    gl_Position = aPosition;\n"
            + "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n"
            + "    vMarkCoord = vec2(aTextureCoord.x, 1.0 - aTextureCoord.y);\n"
            + "}\n";

    private static final String FRAGMENT_BODY =
            "varying vec2 vTextureCoord;\n"
            + "varying vec2 vMarkCoord;\n"
            + "uniform sampler2D sMark;\n"
            + "uniform float uHasMark;\n"
            + "void main() {\n"
            + "    vec4 color = texture2D(sTexture, vTextureCoord);\n"
            + "    vec4 mark = texture2D(sMark, vMarkCoord) * uHasMark;\n"
            + "    gl_FragColor = vec4(mix(color.rgb, mark.rgb, mark.a), 1.0);\n"
            + "}\n";

    private static final String FRAGMENT_SHADER_EXT =
            "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "uniform samplerExternalOES sTexture;\n" + FRAGMENT_BODY;

    private static final String FRAGMENT_SHADER_2D =
            "precision mediump float;\n"
            + "uniform sampler2D sTexture;\n" + FRAGMENT_BODY;

    private static final FloatBuffer VERTICES = floatBuffer(new float[]{
            -1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f});
    private static final FloatBuffer TEX_COORDS = floatBuffer(new float[]{
            0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f});

    private final int mTextureTarget;
    private int mProgramHandle;
    private int mMarkTexture = 0;

    public ScreenCaptureGLProgram(ProgramType programType) {
        mTextureTarget = programType == ProgramType.CAPTURE_MODE
                ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D;
        mProgramHandle = createProgram(VERTEX_SHADER,
                programType == ProgramType.CAPTURE_MODE ? FRAGMENT_SHADER_EXT : FRAGMENT_SHADER_2D);
    }

    /**
     * Uploads the frame-sized watermark; null draws none.
     */
    public void setWatermark(Bitmap watermark) {
        if (mMarkTexture != 0) {
            GLES20.glDeleteTextures(1, new int[]{mMarkTexture}, 0);
            mMarkTexture = 0;
        }
        if (watermark != null) {
            mMarkTexture = createTexture(GLES20.GL_TEXTURE_2D);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, watermark, 0);
        }
    }

    /**
     * A texture for this program's input. It is left bound, so a picture can be uploaded to it
     * right after.
     */
    public int createTextureObject() {
        return createTexture(mTextureTarget);
    }

    public void draw(int textureId, float[] texMatrix) {
        GLES20.glUseProgram(mProgramHandle);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(mTextureTarget, textureId);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(mProgramHandle, "sTexture"), 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mMarkTexture);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(mProgramHandle, "sMark"), 1);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(mProgramHandle, "uHasMark"), mMarkTexture != 0 ? 1f : 0f);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(mProgramHandle, "uTexMatrix"), 1, false, texMatrix, 0);

        int position = GLES20.glGetAttribLocation(mProgramHandle, "aPosition");
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, VERTICES);
        int coord = GLES20.glGetAttribLocation(mProgramHandle, "aTextureCoord");
        GLES20.glEnableVertexAttribArray(coord);
        GLES20.glVertexAttribPointer(coord, 2, GLES20.GL_FLOAT, false, 0, TEX_COORDS);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(coord);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(mTextureTarget, 0);
        GLES20.glUseProgram(0);
    }

    public void release() {
        if (mMarkTexture != 0) {
            GLES20.glDeleteTextures(1, new int[]{mMarkTexture}, 0);
            mMarkTexture = 0;
        }
        GLES20.glDeleteProgram(mProgramHandle);
        mProgramHandle = -1;
    }

    private static int createTexture(int target) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(target, textures[0]);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return textures[0];
    }

    private static int createProgram(String vertexSource, String fragmentSource) {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
        if (linkStatus[0] != GLES20.GL_TRUE) {
            String log = GLES20.glGetProgramInfoLog(program);
            GLES20.glDeleteProgram(program);
            throw new RuntimeException("Could not link program: " + log);
        }
        return program;
    }

    private static int loadShader(int shaderType, String source) {
        int shader = GLES20.glCreateShader(shaderType);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            String log = GLES20.glGetShaderInfoLog(shader);
            GLES20.glDeleteShader(shader);
            throw new RuntimeException("Could not compile shader " + shaderType + ": " + log);
        }
        return shader;
    }

    private static FloatBuffer floatBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
