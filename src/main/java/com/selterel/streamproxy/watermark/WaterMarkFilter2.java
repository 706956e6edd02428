/*
 * Draws a video texture into an offscreen framebuffer and draws a bitmap watermark over it,
 * returning that framebuffer's texture. setWatermark stores the bitmap and position ratios in
 * static fields shared by every instance; createBuffers then builds a WaterMarkDrawer, which
 * compiles two GlShader2 programs and uploads that bitmap as a texture, so it must follow
 * setWatermark and run with a GL context current. renderToTexture rebuilds a single framebuffer
 * and texture whenever the frame size changes, draws the source full-frame, then the watermark in
 * a clamped sub-viewport.
 */
package com.selterel.streamproxy.watermark;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public class WaterMarkFilter2 {
    /**
     * False until createFramebuffers succeeds; createBuffers and a size change in renderToTexture
     * reset it so the framebuffer is built again on the next frame.
     */
    private boolean initialized = false;
    /**
     * One-element arrays holding the framebuffer and its color texture; -1 marks an id not yet
     * generated.
     */
    private int[] framebuffers = null;
    private int[] textures = null;
    /**
     * Size the current framebuffer was built for, compared on every frame to detect a resize.
     */
    private int width = 0;
    private int height = 0;
    /**
     * Watermark position as fractions of the frame width and height, e.g. 0.5 puts the logo's
     * lower-left corner at mid-frame; being static, a value applies to all instances at once.
     */
    private static float watermarkX;
    private static float watermarkY;
    private WaterMarkDrawer drawer = null;

    /**
     * ARGB_8888 copy made by setWatermark; null until then, and WaterMarkDrawer needs it non-null
     * when it is built.
     */
    private static Bitmap watermarkBitmap = null;


    /**
     * Needs a current GL context and a prior setWatermark, because the new drawer compiles shaders
     * and uploads the watermark at once. Clearing initialized makes the next renderToTexture build
     * a new framebuffer.
     */
    public void createBuffers() {
        this.framebuffers = new int[1];
        this.textures = new int[1];
        for (int i = 0; i < 1; i++) {
            this.framebuffers[i] = -1;
            this.textures[i] = -1;
        }
        this.initialized = false;
        // The previous drawer's programs and texture are freed before it is replaced, so repeated
        // calls don't pile them up.
        if (this.drawer != null)
            this.drawer.release();
        this.drawer = new WaterMarkDrawer();
    }


    /**
     * Copies the bitmap so the caller may recycle or change its own; a null bitmap throws here.
     * The texture is uploaded only when a drawer is built, so call createBuffers afterwards for a
     * new image to appear.
     */
    public static void setWatermark(Bitmap bitmap, float x, float y) {
        watermarkBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        watermarkX = x;
        watermarkY = y;
    }

    /**
     * Owns the two shader programs and the watermark texture and issues the draw calls; its
     * methods are synchronized and refuse work after release.
     */
    private static class WaterMarkDrawer {
        /**
         * Four clip-space corners ordered bottom-left, bottom-right, top-left, top-right, shared
         * by both passes; the quad fills whatever viewport is set.
         */
        private static final FloatBuffer vertexBuffer = WaterMarkFilter2.toFloatBuffer(new float[]{-1.0F, -1.0F, 1.0F, -1.0F, -1.0F, 1.0F, 1.0F, 1.0F});
        /**
         * Texture coordinates 0..1 at the same corners, multiplied by uTexMatrix in the vertex
         * shader before sampling.
         */
        private static final FloatBuffer texCoordBuffer = WaterMarkFilter2.toFloatBuffer(new float[]{0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F});
        private boolean released = false;
        private int watermarkTexture = -1;
        private float[] mvpMatrix = null;
        private float[] defaultMatrix = createDefaultMatrix();
        /**
         * Pass-through programs: the vertex shader forwards the position and transforms the
         * texture coordinate, the fragment shader outputs the sampled texel; the two differ only
         * in the sampler name.
         */
        private final GlShader2 sourceShader = new GlShader2("attribute vec4 aPosition;\nattribute vec4 aTextureCoord;\nuniform mat4 uTexMatrix;\nvarying vec2 vTextureCoord;\nvoid main() {\n    gl_Position = aPosition;\n    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n}\n", "precision mediump float;\nvarying vec2 vTextureCoord;\nuniform sampler2D textureSource;\nvoid main() {\n    vec4 color = texture2D(textureSource, vTextureCoord);\n    gl_FragColor = color;\n}\n");
        private final GlShader2 watermarkShader = new GlShader2("attribute vec4 aPosition;\nattribute vec4 aTextureCoord;\nuniform mat4 uTexMatrix;\nvarying vec2 vTextureCoord;\nvoid main() {\n    gl_Position = aPosition;\n    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n}\n", "precision mediump float;\nvarying vec2 vTextureCoord;\nuniform sampler2D textureWatermark;\nvoid main() {\n    vec4 color = texture2D(textureWatermark, vTextureCoord);\n    gl_FragColor = color;\n}\n");
        private int watermarkMatrixHandle;
        private int sourceMatrixHandle;

        /**
         * Because the programs compile in field initializers and the texture uploads here,
         * construction needs a current GL context and a non-null watermarkBitmap.
         */
        WaterMarkDrawer() {
            this.watermarkShader.useProgram();
            this.watermarkMatrixHandle = this.watermarkShader.getUniformLocation("uTexMatrix");
            if (-1 == this.watermarkTexture) {
                this.watermarkTexture = uploadBitmap(watermarkBitmap, -1, false);
            } else {
                this.watermarkTexture = uploadBitmap(watermarkBitmap, this.watermarkTexture, false);
            }

            // Unbinding between the two setups leaves no program current when construction ends.
            GLES20.glUseProgram(0);
            this.sourceShader.useProgram();
            this.sourceMatrixHandle = this.sourceShader.getUniformLocation("uTexMatrix");
            GLES20.glUseProgram(0);
            checkGlErrorCode("Initialize fragment shader uniform values.");
            // Placeholder only; drawWatermark replaces it with the caller's matrix on each call.
            this.mvpMatrix = new float[16];
        }

        /**
         * With previousTexId -1 it generates a texture, sets its sampling and wrap parameters and
         * uploads the whole bitmap; otherwise it overwrites the existing texture from its origin,
         * which needs the bitmap to fit inside that texture. The texture stays bound on return,
         * and recycle frees the bitmap after GL has its pixels.
         */
        public static int uploadBitmap(Bitmap bitmap, int previousTexId, boolean recycle) {
            int[] newTexid = new int[1];
            if (-1 == previousTexId) {
                GLES20.glGenTextures(1, newTexid, 0);
                GLES20.glBindTexture(3553, newTexid[0]);
                GLES20.glTexParameterf(3553, 10240, 9729.0F);
                GLES20.glTexParameterf(3553, 10241, 9729.0F);
                GLES20.glTexParameterf(3553, 10242, 33071.0F);
                GLES20.glTexParameterf(3553, 10243, 33071.0F);
                GLUtils.texImage2D(3553, 0, bitmap, 0);
            } else {
                GLES20.glBindTexture(3553, previousTexId);
                GLUtils.texSubImage2D(3553, 0, 0, 0, bitmap);
                newTexid[0] = previousTexId;
            }

            if (recycle) {
                bitmap.recycle();
            }

            return newTexid[0];
        }

        private static final float[] createDefaultMatrix() {
            return new float[]{-1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 1.0F, 0.0F, 0.0F, 1.0F};
        }

        /**
         * Draws into whatever framebuffer is bound, in a viewport of exactly the bitmap's pixel
         * size, so the logo is never scaled. A released drawer only logs and returns.
         */
        synchronized void drawWatermark(Bitmap bitmap, float xRatio, float yRatio, float[] matrix, int width, int height) {
            if (this.released) {
                Log.e("WaterMarkFilterFBO", "WaterMark.drawWaterMark called on released object");
            } else {
                // Pixel position from the ratios, truncated: with height 1280 and yRatio 0.1,
                // videoY is 128.
                int videoH = height;
                int videoY = (int) ((float) videoH * yRatio);
                int logoWidth = bitmap.getWidth();
                int logoHeight = bitmap.getHeight();
                int videoW = width;
                float scaledX = (float) videoW * xRatio;
                int offsetX = (int) scaledX;
                // The caller's texture matrix is reused for the watermark. The viewport then keeps
                // the logo inside the frame: with width 720, xRatio 0.9 gives offsetX 648, and a
                // 200-pixel logo would end at 848, so x becomes 720 - 200 = 520; y is clamped the
                // same way and glViewport counts it from the bottom row.
                this.mvpMatrix =  matrix;
                // 水印超出画面时贴边显示
                GLES20.glViewport(offsetX + logoWidth > width ? width - logoWidth : offsetX, videoY + logoHeight > height ? height - logoHeight : videoY, logoWidth, logoHeight);
                this.watermarkShader.useProgram();
                this.watermarkShader.setVertexAttribArray("aPosition", 2, vertexBuffer);
                this.watermarkShader.setVertexAttribArray("aTextureCoord", 2, texCoordBuffer);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(3553, this.watermarkTexture);
                checkGlErrorCode("glBindTexture");
                GLES20.glUniformMatrix4fv(this.watermarkMatrixHandle, 1, false, this.mvpMatrix, 0);
                checkGlErrorCode("glUniformMatrix4fv");
                GLES20.glUniform1i(this.watermarkShader.getUniformLocation("textureWatermark"), 0);
                // The state switched on here is switched off right after the draw, so it covers
                // only the watermark quad and not the next source pass.
                GLES20.glEnable(3042);
                GLES20.glBlendFunc(770, 771);
                GLES20.glDrawArrays(5, 0, 4);
                checkGlErrorCode("glDrawArrays");
                GLES20.glDisable(3042);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(3553, 0);
                GLES20.glUseProgram(0);
                // Restores the full-frame viewport so later drawing into this target isn't
                // confined to the logo rectangle.
                GLES20.glViewport(0, 0, width, height);
            }
        }

        /**
         * Full-frame copy of the source texture through texMatrix into the bound framebuffer;
         * unlike drawWatermark, a released drawer throws here.
         */
        synchronized void drawTexture(int texture, float[] texMatrix, int width, int height) {
            if (this.released) {
                throw new IllegalStateException("WaterMark.drawTexture called on released object");
            } else {
                GLES20.glViewport(0, 0, width, height);
                this.sourceShader.useProgram();
                this.sourceShader.setVertexAttribArray("aPosition", 2, vertexBuffer);
                this.sourceShader.setVertexAttribArray("aTextureCoord", 2, texCoordBuffer);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(3553, texture);
                checkGlErrorCode("glBindTexture");
                GLES20.glUniformMatrix4fv(this.sourceMatrixHandle, 1, false, texMatrix, 0);
                checkGlErrorCode("glUniformMatrix4fv");
                GLES20.glUniform1i(this.sourceShader.getUniformLocation("textureSource"), 0);
                GLES20.glDrawArrays(5, 0, 4);
                checkGlErrorCode("glDrawArrays");
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(3553, 0);
                GLES20.glUseProgram(0);
            }
        }

        /**
         * Marks the drawer unusable and frees both programs and the watermark texture; later
         * drawTexture calls throw and drawWatermark calls only log.
         */
        synchronized void release() {
            this.released = true;
            this.sourceShader.release();
            this.watermarkShader.useProgram();
            if (-1 != this.watermarkTexture) {
                IntBuffer textures2Delete = IntBuffer.allocate(1);
                textures2Delete.put(0, this.watermarkTexture);
                GLES20.glDeleteTextures(1, textures2Delete);
            }
            GLES20.glUseProgram(0);
            this.watermarkShader.release();
            this.mvpMatrix = null;
        }
    }

    /**
     * Four bytes per float; the buffer is direct and in native byte order so GL can read it from
     * native memory. Rewinding to 0 after put matters, or the pointer given to
     * glVertexAttribPointer would start past the data.
     */
    public static FloatBuffer toFloatBuffer(float[] data) {
        ByteBuffer buffer = ByteBuffer.allocateDirect(data.length * 4);
        buffer.order(ByteOrder.nativeOrder());
        FloatBuffer floatBuffer = buffer.asFloatBuffer();//这里使用FloatBuffer并没有修改字节顺序，所以还是平台字节顺序
        floatBuffer.put(data);
        floatBuffer.position(0);
        return floatBuffer;
    }

    /**
     * Each call reads and clears one pending GL error flag and logs it in hex; checkGlErrorCode
     * does the same in decimal, and neither throws.
     */
    public static void checkGlError(String op) {
        int errorCode = 0;
        //glGetError 返回错误码
        if (0 != (errorCode = GLES20.glGetError())) {
            Log.e("WaterMarkFilterFBO", op + ": glError 0x" + Integer.toHexString(errorCode));
        }

    }

    public static void checkGlErrorCode(String op) {
        int errorCode = 0;
        if (0 != (errorCode = GLES20.glGetError())) {
            Log.e("WaterMarkFilterFBO", op + ": GLES20 error: " + errorCode);
        }
    }

    /**
     * Wraps one linked program; programId -1 marks it released, after which lookups and useProgram
     * throw.
     */
    private static class GlShader2 {
        private int programId;

        /**
         * Creates and compiles one shader, throwing with the info log on failure so a bad source
         * stops construction rather than drawing nothing.
         */
        private static int compileShader(int shaderType, String source) {
            int shader = GLES20.glCreateShader(shaderType);//创建一个新的shader
            if (shader == 0) {
                throw new RuntimeException("glCreateShader() failed. GLES20 error: " + GLES20.glGetError());
            }

            GLES20.glShaderSource(shader, source);//将一段代码加载到shader中
            GLES20.glCompileShader(shader);
            int[] compiled = new int[]{0};
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);//获取shader的状态
            if (compiled[0] != 1) {
                Log.e("GlShader", "Could not compile shader " + shaderType + ":" + GLES20.glGetShaderInfoLog(shader));
                throw new RuntimeException(GLES20.glGetShaderInfoLog(shader));
            } else {
                checkGlErrorCode("compileShader");
                return shader;
            }
        }

        /**
         * Compiles both stages, links them and deletes the shader objects once linked, since the
         * linked program no longer needs them; any failure throws a RuntimeException.
         */
        public GlShader2(String vSource, String fSource) {
            int vshader = compileShader(GLES20.GL_VERTEX_SHADER, vSource);
            int fshader = compileShader(GLES20.GL_FRAGMENT_SHADER, fSource);
            this.programId = GLES20.glCreateProgram();//创建一个空的OpenGL ES程序
            if (this.programId == 0) {
                throw new RuntimeException("glCreateProgram() failed. GLES20 error: " + GLES20.glGetError());
            } else {
                GLES20.glAttachShader(this.programId, vshader);//将VertexShader加入到程序中
                GLES20.glAttachShader(this.programId, fshader);//将FragmentShader加入到程序中
                GLES20.glLinkProgram(this.programId);//链接到一个OpenGLES程序中

                //获取program的链接情况
                int[] linkStatus = new int[]{0};
                GLES20.glGetProgramiv(this.programId, GLES20.GL_LINK_STATUS, linkStatus, 0);
                if (linkStatus[0] != 1) {
                    Log.e("GlShader", "Could not link program: " + GLES20.glGetProgramInfoLog(this.programId));
                    throw new RuntimeException(GLES20.glGetProgramInfoLog(this.programId));
                } else {
                    GLES20.glDeleteShader(vshader);
                    GLES20.glDeleteShader(fshader);
                    checkGlErrorCode("Creating GlShader");
                }
            }
        }

        /**
         * Throws when the name is not an active attribute, e.g. misspelled or dropped by the
         * shader compiler.
         */
        public int getAttribLocation(String label) {
            if (this.programId == -1) {
                throw new RuntimeException("The program has been released");
            } else {
                int location = GLES20.glGetAttribLocation(this.programId, label);
                if (location < 0) {
                    throw new RuntimeException("Could not locate \'" + label + "\' in program");
                } else {
                    return location;
                }
            }
        }

        /**
         * Points the named attribute at a tightly packed float array (stride 0) with dimension
         * components per vertex; both callers pass 2.
         */
        public void setVertexAttribArray(String label, int dimension, FloatBuffer buffer) {
            if (this.programId == -1) {
                throw new RuntimeException("The program has been released");
            } else {
                int location = this.getAttribLocation(label);
                GLES20.glEnableVertexAttribArray(location);
                GLES20.glVertexAttribPointer(location, dimension, 5126, false, 0, buffer);
                checkGlErrorCode("setVertexAttribArray");
            }
        }

        /**
         * Throws if the uniform is absent or unused in the shader; the sampler locations are
         * looked up this way on every draw.
         */
        public int getUniformLocation(String label) {
            if (this.programId == -1) {
                throw new RuntimeException("The program has been released");
            } else {
                int location = GLES20.glGetUniformLocation(this.programId, label);
                if (location < 0) {
                    throw new RuntimeException("Could not locate uniform \'" + label + "\' in program");
                } else {
                    return location;
                }
            }
        }

        public void useProgram() {
            if (this.programId == -1) {
                throw new RuntimeException("The program has been released");
            } else {
                GLES20.glUseProgram(this.programId);
                checkGlErrorCode("glUseProgram");
            }
        }

        /**
         * A second call finds -1 and does nothing.
         */
        public void release() {
            Log.d("GlShader", "Deleting shader.");
            if (this.programId != -1) {
                GLES20.glDeleteProgram(this.programId);
                this.programId = -1;
            }

        }
    }

    /**
     * Builds the single framebuffer with a width-by-height RGBA texture as its color attachment.
     * It throws if the framebuffer is incomplete, leaving initialized false, and unbinds both
     * objects before returning.
     */
    private void createFramebuffers(int width, int height) {
        checkGlError("start");
        for (int i = 0; i < 1; ++i) {
            GLES20.glGenFramebuffers(1, this.framebuffers, i);
            checkGlError("glGenFramebuffers");
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebuffers[i]);
            checkGlError("glBindFramebuffer " + this.framebuffers[i]);
            GLES20.glGenTextures(1, this.textures, i);
            checkGlError("glGenTextures");
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textures[i]);//绑定一个已命名的纹理为当前的纹理
            checkGlError("glBindTexture");

            // Null data only reserves storage; the pixels come from rendering into the
            // framebuffer.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, 10240, 9729);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, 10241, 9729);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, 10242, 33071);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, 10243, 33071);
            checkGlError("glTexParameter");
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, this.textures[i], 0);
            int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);//检测buffer状态
            if (GLES20.GL_FRAMEBUFFER_COMPLETE != status) {
                throw new RuntimeException("Framebuffer not complete, status=" + status);
            }
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            checkGlError("glBindFramebuffer");
        }

        this.initialized = true;
    }

    /**
     * Returns the framebuffer texture holding the source frame with the watermark on top. The
     * framebuffer is rebuilt when missing or when width or height differs from the last call, e.g.
     * a switch from 1280x720 to 720x1280. createBuffers must run first so drawer exists, and the
     * default framebuffer is bound again on return.
     */
    public int renderToTexture(int textureId, float[] texMatrix, int width, int height) {
        int eachOffset;
        GLES20.glViewport(0, 0, width, height);
        if (!initialized || (this.width != width || this.height != height)) {
            // Old objects are deleted only if they were created; the ids go back to -1 before new
            // ones are generated at the new size.
            if (initialized) {
                //Delete FBO
                GLES20.glDeleteTextures(this.textures.length, this.textures, 0);
                GLES20.glDeleteFramebuffers(this.framebuffers.length, this.framebuffers, 0);
                for (eachOffset = 0; eachOffset < 1; ++eachOffset) {
                    this.framebuffers[eachOffset] = -1;
                    this.textures[eachOffset] = -1;
                }
                this.initialized = false;
            }
            this.width = width;
            this.height = height;
            createFramebuffers(width, height);
        }
        // Both passes go into the offscreen framebuffer, the source first and the watermark over
        // it, so swapping them would hide the logo.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[0]);
        this.drawer.drawTexture(textureId, texMatrix, width, height);
        this.drawer.drawWatermark(this.watermarkBitmap,this.watermarkX, this.watermarkY, texMatrix, width, height);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        // The id stays the same from frame to frame until a resize rebuilds the framebuffer.
        return textures[0];
    }
}
