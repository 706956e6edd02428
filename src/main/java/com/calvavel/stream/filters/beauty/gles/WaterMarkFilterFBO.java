/*
 * Passes the frame through unchanged and then, while the framebuffer is still bound, blends the
 * watermark on top in drawOverlay. The bitmap and position are static, so setWaterMarkInfo affects
 * every instance initialized after it.
 */
package com.calvavel.stream.filters.beauty.gles;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Copies the frame and draws the watermark bitmap over it at its own pixel size. x and y place its
 * top-left corner as fractions of the frame's width and height. The bitmap is shared by all
 * instances and is uploaded by initialize(), so set it first.
 */
public class WaterMarkFilterFBO extends GlFilterFBO {

    private static Bitmap waterMark;
    private static float startX;
    private static float startY;

    private int waterMarkTexture;
    private int waterMarkWidth;
    private int waterMarkHeight;

    public static void setWaterMarkInfo(Bitmap img, float x, float y) {
        waterMark = img;
        startX = x;
        startY = y;
    }

    @Override
    public void initialize(Context context) {
        super.initialize(context);
        waterMarkTexture = loadBitmapTexture(waterMark);
        if (waterMarkTexture != 0) {
            // The size is read only after a successful upload, so a missing bitmap leaves both at
            // 0.
            waterMarkWidth = waterMark.getWidth();
            waterMarkHeight = waterMark.getHeight();
        }
    }

    @Override
    protected String fragmentBody() {
        return "    gl_FragColor = texture2D(tex, interp_tc);\n";
    }

    @Override
    protected void drawOverlay(int width, int height) {
        if (waterMarkTexture == 0) {
            return;
        }
        // With startX at 0.1 on a frame 1280 wide, the left edge lands at x = 128.
        final int x = (int) (width * startX);
        // GL counts y from the bottom.
        final int y = height - (int) (height * startY) - waterMarkHeight;
        drawBitmapTexture(waterMarkTexture, x, y, waterMarkWidth, waterMarkHeight);
    }

    @Override
    public void release() {
        deleteTexture(waterMarkTexture);
        waterMarkTexture = 0;
        super.release();
    }
}
