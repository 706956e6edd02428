/*
 * Renders a screen OES texture into the framebuffer it inherits from GlFilterFBO, with a fragment
 * body that samples the texture unchanged. drawWaterMark puts the overlays onto whatever
 * framebuffer is bound. The bitmaps are static, so all instances share them, and they must be set
 * before initialize(). initialize() turns them into textures that belong to this instance, and
 * release() frees them. The volatile secrecy flag can be switched from another thread and takes
 * effect on the next overlay pass.
 */
package com.calvavel.stream.filters.beauty.gles;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

/**
 * Copies the screen's OES texture into a 2D texture and draws the watermark and, in secrecy mode,
 * the secrecy picture that hides the screen. Pictures are shared by all instances and are
 * uploaded by initialize(), so set them first.
 */
public class FBOScreenCopy extends GlFilterFBO {

    private static Bitmap waterMark;
    private static float waterMarkX;
    private static float waterMarkY;
    private static Bitmap secrecyPortrait;
    private static Bitmap secrecyLandscape;

    private boolean withWaterMark;
    /**
     * Volatile so that a change made on another thread is seen by the next draw.
     */
    private volatile boolean secrecyMode = false;
    private int waterMarkTexture;
    private int portraitTexture;
    private int landscapeTexture;

    /**
     * x and y place the watermark's top-left corner as fractions of the frame size.
     */
    public static void setWaterMarkInfo(Bitmap logo, float x, float y) {
        waterMark = logo;
        waterMarkX = x;
        waterMarkY = y;
    }

    public static void setScreenSecrecy(Bitmap portrait, Bitmap landscape) {
        secrecyPortrait = portrait;
        secrecyLandscape = landscape;
    }

    public void initialize(Context context, boolean withWaterMark) {
        super.initialize(context);
        this.withWaterMark = withWaterMark;
        if (withWaterMark) {
            // The watermark texture is created only on request; otherwise it stays 0 and is never
            // drawn.
            waterMarkTexture = loadBitmapTexture(waterMark);
        }
        portraitTexture = loadBitmapTexture(secrecyPortrait);
        landscapeTexture = loadBitmapTexture(secrecyLandscape);
    }

    public void setEnableScreenSecrecyMode(boolean enable) {
        secrecyMode = enable;
    }

    @Override
    protected String fragmentBody() {
        return "    gl_FragColor = texture2D(tex, interp_tc);\n";
    }

    /**
     * Returns the copy's texture id, width and height.
     */
    public int[] drawFrame(int oesTextureId, float[] transform, int width, int height, int rotation) {
        final int textureId = drawFrame(oesTextureId, transform, width, height, rotation, true);
        return new int[]{textureId, frameBuffer.getWidth(), frameBuffer.getHeight()};
    }

    @Override
    protected void drawOverlay(int width, int height) {
        // No transform or rotation is passed; the overlays are drawn straight onto the viewport.
        drawWaterMark(null, width, height, 0);
    }

    /**
     * Draws onto whatever is bound now, a viewport of width x height: the secrecy picture over
     * everything when secrecy mode is on, then the watermark.
     */
    public void drawWaterMark(float[] transform, int width, int height, int rotation) {
        if (secrecyMode) {
            // A frame wider than tall gets the landscape picture; a square frame gets the portrait
            // one.
            final int secrecy = width > height ? landscapeTexture : portraitTexture;
            GLES20.glViewport(0, 0, width, height);
            GLES20.glClearColor(0f, 0f, 0f, 1f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            // With no secrecy picture uploaded, the frame is left opaque black, which still hides
            // the screen.
            if (secrecy != 0) {
                drawBitmapTexture(secrecy, 0, 0, width, height);
            }
        }
        if (withWaterMark && waterMarkTexture != 0) {
            // GL's origin is at the bottom left while the fractions are measured from the top,
            // hence the flip and the subtracted logo height. Example: a 720x1280 frame, a y
            // fraction of 0.05 and a logo 100 high give y = 1280 - 64 - 100 = 1116.
            final int x = (int) (width * waterMarkX);
            final int y = height - (int) (height * waterMarkY) - waterMark.getHeight();
            drawBitmapTexture(waterMarkTexture, x, y, waterMark.getWidth(), waterMark.getHeight());
        }
    }

    @Override
    public void release() {
        // The ids are zeroed afterwards so that a later release does not delete them again.
        deleteTexture(waterMarkTexture);
        deleteTexture(portraitTexture);
        deleteTexture(landscapeTexture);
        waterMarkTexture = portraitTexture = landscapeTexture = 0;
        super.release();
    }
}
