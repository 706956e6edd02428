/*
 * Ignores the input texture: drawFiltered clears the output to opaque black and stretches the
 * chosen picture over it with the shared drawer. The bitmaps are only held until initialize
 * uploads them, and release deletes both textures before the base resources.
 */
package com.calvavel.stream.filters.beauty.gles;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

/**
 * Replaces the frame with a still picture, the landscape or the portrait one by the frame's shape.
 * Without a picture for that shape the frame turns black.
 */
public class PictureMaskFBO extends GlFilterFBO {

    private Bitmap maskLandscape;
    private Bitmap maskPortrait;
    private int landscapeTexture;
    private int portraitTexture;

    /**
     * Call before initialize(), which uploads the pictures.
     */
    public void setPictureMask(Bitmap landscape, Bitmap portrait) {
        maskLandscape = landscape;
        maskPortrait = portrait;
    }

    @Override
    public void initialize(Context context) {
        super.initialize(context);
        landscapeTexture = loadBitmapTexture(maskLandscape);
        portraitTexture = loadBitmapTexture(maskPortrait);
    }

    @Override
    protected String fragmentBody() {
        return "    gl_FragColor = texture2D(tex, interp_tc);\n";
    }

    @Override
    protected void drawFiltered(int textureId, float[] texMatrix, int rotate, boolean isOes, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // A square frame counts as portrait: 1280x720 picks the landscape picture, and 720x1280 or
        // 720x720 the portrait one.
        final int mask = width > height ? landscapeTexture : portraitTexture;
        if (mask != 0) {
            // No blending is enabled here, so the picture's pixels, alpha included, replace the
            // cleared black.
            overlayDrawer.drawRgb(mask, BITMAP_MATRIX, 0, 0, width, height);
        }
    }

    @Override
    public void release() {
        deleteTexture(landscapeTexture);
        deleteTexture(portraitTexture);
        // Zeroed so a repeated release skips the deletes.
        landscapeTexture = 0;
        portraitTexture = 0;
        super.release();
    }
}
