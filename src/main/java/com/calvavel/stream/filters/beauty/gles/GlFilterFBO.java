/*
 * Renders one input texture into an offscreen RGBA texture through a fragment shader supplied by
 * the subclass. drawFrame resizes and binds the framebuffer, and drawFiltered draws a full-screen
 * quad with the frame's texture matrix turned by the rotation. drawOverlay then adds anything on
 * top, and the default framebuffer is bound again before the texture id is returned. Two programs,
 * one for external OES input and one for 2D input, are built lazily from the same fragmentUniforms
 * and fragmentBody. initialize must run before the first drawFrame, since it creates the
 * framebuffer and the drawer, and release frees everything on that same context.
 */
package com.calvavel.stream.filters.beauty.gles;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.calvavel.stream.GlRectDrawer;
import com.calvavel.stream.GlShader;
import com.calvavel.stream.GlTextureFrameBuffer;
import com.calvavel.stream.GlUtil;
import com.calvavel.stream.RendererCommon;

import java.nio.FloatBuffer;

/**
 * Base of the FBO filters: draws an OES or 2D texture through the filter's fragment shader into
 * an RGBA framebuffer texture, rotated by the frame's rotation, and returns that texture. All
 * calls need the GL context that initialize() ran on.
 */
public abstract class GlFilterFBO {

    private static final String VERTEX_SHADER =
            "varying vec2 interp_tc;\n"
            + "attribute vec4 in_pos;\n"
            + "attribute vec4 in_tc;\n"
            + "uniform mat4 texMatrix;\n"
            + "void main() {\n"
            + "    gl_Position = in_pos;\n"
            + "    interp_tc = (texMatrix * in_tc).xy;\n"
            + "}\n";

    /**
     * Corners in triangle-strip order (bottom-left, bottom-right, top-left, top-right) covering
     * all of clip space; the texture coordinates below match them corner for corner, from 0 to 1.
     */
    private static final FloatBuffer FULL_RECTANGLE_BUF = GlUtil.createFloatBuffer(new float[]{
            -1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f});
    private static final FloatBuffer FULL_RECTANGLE_TEX_BUF = GlUtil.createFloatBuffer(new float[]{
            0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f});

    /**
     * Bitmaps are stored top row first, GL textures bottom row first: this turns v upside down.
     */
    protected static final float[] BITMAP_MATRIX = {
            1, 0, 0, 0,
            0, -1, 0, 0,
            0, 0, 1, 0,
            0, 1, 0, 1};

    protected GlTextureFrameBuffer frameBuffer;
    protected GlRectDrawer overlayDrawer;
    private GlShader oesShader;
    private GlShader rgbShader;

    /**
     * The body of the fragment shader's main(). It reads the input through texture2D(tex, ...)
     * at interp_tc and may use the uniforms it declares in fragmentUniforms().
     */
    protected abstract String fragmentBody();

    /**
     * Empty by default, for shaders that need only tex and interp_tc.
     */
    protected String fragmentUniforms() {
        return "";
    }

    /**
     * Sets the filter's own uniforms; the program is in use when this runs.
     */
    protected void setUniforms(GlShader shader, int width, int height) {
    }

    /**
     * The context argument is not needed: the shaders are built in.
     */
    public void initialize(Context context) {
        // Only these objects are made here; each shader program is compiled on the first frame of
        // its input kind.
        frameBuffer = new GlTextureFrameBuffer(GLES20.GL_RGBA);
        overlayDrawer = new GlRectDrawer();
    }

    /**
     * Draws the texture through the filter into the framebuffer and returns its texture. For a
     * rotation of 90 or 270 the output is height x width.
     */
    public int drawFrame(int textureId, float[] texMatrix, int width, int height, int rotate, boolean isOes) {
        // rotate % 180 is 0 only for multiples of 180, so 90, 270 and -90 all swap width and
        // height; 640x480 at 90 gives 480x640.
        final int outWidth = rotate % 180 == 0 ? width : height;
        final int outHeight = rotate % 180 == 0 ? height : width;
        frameBuffer.setSize(outWidth, outHeight);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer.getFrameBufferId());
        // A null matrix is treated as identity, so inputs without a transform can still be drawn.
        drawFiltered(textureId, texMatrix == null ? RendererCommon.identityMatrix() : texMatrix,
                rotate, isOes, outWidth, outHeight);
        drawOverlay(outWidth, outHeight);
        // Binding 0 again sends later drawing to the default framebuffer instead of this texture.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        // Checks for a GL error left by the pass, labelled with the subclass's simple name.
        GlUtil.checkNoGLES2Error(getClass().getSimpleName() + ".drawFrame");
        return frameBuffer.getTextureId();
    }

    /**
     * Draws on top of the filtered frame while the framebuffer is bound, e.g. a watermark.
     */
    protected void drawOverlay(int width, int height) {
    }

    protected void drawFiltered(int textureId, float[] texMatrix, int rotate, boolean isOes, int width, int height) {
        final GlShader shader = isOes ? getOesShader() : getRgbShader();
        // The program must be in use before its attributes and uniforms are set, including those
        // set in setUniforms.
        shader.useProgram();
        shader.setVertexAttribArray("in_pos", 2, FULL_RECTANGLE_BUF);
        shader.setVertexAttribArray("in_tc", 2, FULL_RECTANGLE_TEX_BUF);
        // The rotation is folded into the texture matrix, so the quad's positions stay fixed and
        // only the sampled coordinates turn.
        GLES20.glUniformMatrix4fv(shader.getUniformLocation("texMatrix"), 1, false,
                RendererCommon.rotateTextureMatrix(texMatrix, rotate), 0);
        setUniforms(shader, width, height);
        final int target = isOes ? android.opengl.GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D;
        // Unit 0 is the unit createShader pointed the tex sampler at.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(target, textureId);
        // The viewport is the output size, matching the framebuffer size set in drawFrame.
        GLES20.glViewport(0, 0, width, height);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glBindTexture(target, 0);
    }

    private GlShader getOesShader() {
        if (oesShader == null) {
            // The extension directive comes first in the source, ahead of the precision line.
            oesShader = createShader("#extension GL_OES_EGL_image_external : require\n", "samplerExternalOES");
        }
        return oesShader;
    }

    private GlShader getRgbShader() {
        if (rgbShader == null) {
            rgbShader = createShader("", "sampler2D");
        }
        return rgbShader;
    }

    private GlShader createShader(String extension, String samplerType) {
        // The source is built as extension, precision, varying, sampler, the subclass's uniforms,
        // then main() wrapping fragmentBody, so the body must be plain statements.
        final String fragment = extension
                + "precision mediump float;\n"
                + "varying vec2 interp_tc;\n"
                + "uniform " + samplerType + " tex;\n"
                + fragmentUniforms()
                + "void main() {\n"
                + fragmentBody()
                + "}\n";
        GlShader shader = new GlShader(VERTEX_SHADER, fragment);
        shader.useProgram();
        // The sampler uniform is part of the program's state, so setting it once here lasts for
        // every later draw.
        GLES20.glUniform1i(shader.getUniformLocation("tex"), 0);
        return shader;
    }

    /**
     * Draws a bitmap texture into the viewport rectangle, blended over what is there.
     */
    protected void drawBitmapTexture(int textureId, int x, int y, int width, int height) {
        // Standard alpha blending: a source alpha of 0.5 gives half source and half destination.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        overlayDrawer.drawRgb(textureId, BITMAP_MATRIX, x, y, width, height);
        // Blending is switched off again so the next filter pass replaces pixels instead of mixing
        // with them.
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    /**
     * Uploads bitmap to a new 2D texture; 0 when there is no bitmap.
     */
    protected static int loadBitmapTexture(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return 0;
        }
        final int textureId = GlUtil.generateTexture(GLES20.GL_TEXTURE_2D);
        // GLUtils.texImage2D uploads into whatever texture is bound to GL_TEXTURE_2D at that
        // moment, so this relies on the newly generated texture being the bound one.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        return textureId;
    }

    protected static void deleteTexture(int textureId) {
        // 0 stands for no texture throughout, matching what loadBitmapTexture returns.
        if (textureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
        }
    }

    public void release() {
        // Each resource is set to null after release, so a second call does nothing; this must run
        // on the context that created them.
        if (oesShader != null) {
            oesShader.release();
            oesShader = null;
        }
        if (rgbShader != null) {
            rgbShader.release();
            rgbShader = null;
        }
        if (overlayDrawer != null) {
            overlayDrawer.release();
            overlayDrawer = null;
        }
        if (frameBuffer != null) {
            frameBuffer.release();
            frameBuffer = null;
        }
    }
}
