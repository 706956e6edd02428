/*
 * Draws a texture into a rectangle of the current render target by setting the GL viewport to that
 * rectangle and drawing a quad that covers the whole viewport. drawOes and drawRgb each build
 * their program on first use through createShader. Each draw then calls prepare to bind the shared
 * quad buffers and the caller's texture matrix, binds the texture to unit 0, draws, and unbinds
 * it. Both programs share one vertex shader and differ only in the sampler type, so one texture
 * matrix format serves both.
 */
package com.calvavel.stream;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * Draws a texture over a viewport rectangle, applying a texture matrix. One program is built for
 * OES textures and one for 2D textures, each on first use; release() needs the same GL context.
 */
public class GlRectDrawer {
    /**
     * Texture coordinates are multiplied by texMatrix before interpolation, and only xy is kept,
     * so a 4x4 matrix can crop, flip or rotate the sampled region without touching the quad's
     * position.
     */
    private static final String VERTEX_SHADER_STRING =
            "varying vec2 interp_tc;\n"
            + "attribute vec4 in_pos;\n"
            + "attribute vec4 in_tc;\n"
            + "uniform mat4 texMatrix;\n"
            + "void main() {\n"
            + "    gl_Position = in_pos;\n"
            + "    interp_tc = (texMatrix * in_tc).xy;\n"
            + "}\n";

    private static final String RGB_FRAGMENT_SHADER_STRING =
            "precision mediump float;\n"
            + "varying vec2 interp_tc;\n"
            + "uniform sampler2D rgb_tex;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(rgb_tex, interp_tc);\n"
            + "}\n";

    /**
     * samplerExternalOES needs this extension line to come first in the source, or the fragment
     * shader fails to compile in GlShader.
     */
    private static final String OES_FRAGMENT_SHADER_STRING =
            "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 interp_tc;\n"
            + "uniform samplerExternalOES oes_tex;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(oes_tex, interp_tc);\n"
            + "}\n";

    /**
     * Full-screen quad as a triangle strip, and the matching texture corners.
     */
    private static final FloatBuffer FULL_RECTANGLE_BUF = GlUtil.createFloatBuffer(new float[]{
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f,
    });
    /**
     * Corner i of this buffer pairs with corner i of FULL_RECTANGLE_BUF, so clip position (-1,-1)
     * samples (0,0) and (1,1) samples (1,1) before texMatrix is applied.
     */
    private static final FloatBuffer FULL_RECTANGLE_TEX_BUF = GlUtil.createFloatBuffer(new float[]{
            0.0f, 0.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f,
    });

    private GlShader oesShader;
    private GlShader rgbShader;

    public void drawOes(int oesTextureId, float[] texMatrix, int x, int y, int width, int height) {
        if (oesShader == null) {
            // Creating the program here makes the first draw compile and link it, so the GL
            // context current at that moment owns it until release().
            oesShader = createShader(OES_FRAGMENT_SHADER_STRING, "oes_tex");
        }
        prepare(oesShader, texMatrix);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, oesTextureId);
        drawRectangle(x, y, width, height);
        // The texture is unbound after drawing so later 2D or OES binds on unit 0 start from a
        // known state.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
    }

    public void drawRgb(int textureId, float[] texMatrix, int x, int y, int width, int height) {
        if (rgbShader == null) {
            rgbShader = createShader(RGB_FRAGMENT_SHADER_STRING, "rgb_tex");
        }
        prepare(rgbShader, texMatrix);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        drawRectangle(x, y, width, height);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    private static GlShader createShader(String fragmentShader, String samplerName) {
        GlShader shader = new GlShader(VERTEX_SHADER_STRING, fragmentShader);
        shader.useProgram();
        // The sampler uniform stays with the program once set, so pointing it at texture unit 0
        // happens once, matching the glActiveTexture(GL_TEXTURE0) in each draw.
        GLES20.glUniform1i(shader.getUniformLocation(samplerName), 0);
        GlUtil.checkNoGLES2Error("Initialize fragment shader uniform values.");
        return shader;
    }

    private static void prepare(GlShader shader, float[] texMatrix) {
        shader.useProgram();
        shader.setVertexAttribArray("in_pos", 2, FULL_RECTANGLE_BUF);
        shader.setVertexAttribArray("in_tc", 2, FULL_RECTANGLE_TEX_BUF);
        // texMatrix must hold at least 16 floats in column-major order; transpose is false, so the
        // array goes to GL as given.
        GLES20.glUniformMatrix4fv(shader.getUniformLocation("texMatrix"), 1, false, texMatrix, 0);
    }

    private static void drawRectangle(int x, int y, int width, int height) {
        // Because the quad spans clip space from -1 to 1, the viewport alone decides which pixels
        // are covered; x and y are measured from the bottom-left of the target.
        GLES20.glViewport(x, y, width, height);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    /**
     * Each shader is set back to null after release, so a later draw builds a new program instead
     * of using a deleted one.
     */
    public void release() {
        if (oesShader != null) {
            oesShader.release();
            oesShader = null;
        }
        if (rgbShader != null) {
            rgbShader.release();
            rgbShader = null;
        }
    }
}
