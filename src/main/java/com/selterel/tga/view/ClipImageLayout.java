/*
 * Works as a crop view. onDraw fits the bitmap into the view through updateMatrix, darkens
 * everything outside frame() and outlines the frame. getClippedBitmap applies the same matrix on
 * an offscreen canvas shifted by the frame's corner, so its result holds just what showed inside
 * the frame. Both depend on the current view size, so they are meaningful only after layout.
 * setImageBitmap sets the rotation back to zero.
 */
package com.selterel.tga.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows a picture fitted to the view under a crop frame of a fixed aspect ratio in its middle; the
 * picture can be turned by quarter turns, and getClippedBitmap gives the part inside the frame.
 */
public class ClipImageLayout extends View {
    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private Bitmap bitmap;
    /**
     * Holds the quarter turn in degrees; it is always 0, 90, 180 or 270.
     */
    private int rotation;
    private float aspectWidth = 1;
    private float aspectHeight = 1;

    public ClipImageLayout(Context context) {
        this(context, null);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setAspectRatio(float width, float height) {
        aspectWidth = width;
        aspectHeight = height;
        invalidate();
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        rotation = 0;
        invalidate();
    }

    public void rotateImage() {
        // Taking modulo 360 brings four turns back to zero.
        rotation = (rotation + 90) % 360;
        invalidate();
    }

    /**
     * The frame: as large as fits in the view with a margin of a tenth of its width.
     */
    private Rect frame() {
        int margin = getWidth() / 10;
        int width = getWidth() - 2 * margin;
        // For example, a 1000 x 800 view with a 1:1 ratio gets margin 100 and width 800; height
        // 800 exceeds 600, so height becomes 600 and width 600, and the frame spans (200,100) to
        // (800,700).
        int height = (int) (width * aspectHeight / aspectWidth);
        if (height > getHeight() - 2 * margin) {
            height = getHeight() - 2 * margin;
            width = (int) (height * aspectWidth / aspectHeight);
        }
        int left = (getWidth() - width) / 2;
        int top = (getHeight() - height) / 2;
        return new Rect(left, top, left + width, top + height);
    }

    private void updateMatrix() {
        matrix.reset();
        if (bitmap == null) {
            return;
        }
        // A quarter turn swaps the image's sides, so the fit uses the turned size, and the smaller
        // ratio makes the whole image fit.
        boolean turned = rotation % 180 != 0;
        float bw = turned ? bitmap.getHeight() : bitmap.getWidth();
        float bh = turned ? bitmap.getWidth() : bitmap.getHeight();
        float scale = Math.min(getWidth() / bw, getHeight() / bh);
        // The steps must stay in this order: the bitmap's centre moves to the origin, rotates and
        // scales around it, then moves to the view's centre. Each post call applies after the
        // previous ones.
        matrix.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        matrix.postRotate(rotation);
        matrix.postScale(scale, scale);
        matrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            updateMatrix();
            canvas.drawBitmap(bitmap, matrix, null);
        }
        Rect frame = frame();
        // The mask is drawn as four strips: above and below at full width, then left and right
        // between them. The strips never overlap, so no area is darkened twice.
        canvas.drawRect(0, 0, getWidth(), frame.top, maskPaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, maskPaint);
        canvas.drawRect(frame, framePaint);
    }

    public Bitmap getClippedBitmap() {
        Rect frame = frame();
        // Each side is at least 1 pixel because createBitmap rejects a size of zero, as happens
        // when the view has no size yet.
        Bitmap out = Bitmap.createBitmap(Math.max(1, frame.width()), Math.max(1, frame.height()), Bitmap.Config.ARGB_8888);
        if (bitmap != null) {
            updateMatrix();
            Canvas canvas = new Canvas(out);
            // Shifting the canvas by the frame's corner puts that corner at the output's origin;
            // any part the picture does not cover stays transparent.
            canvas.translate(-frame.left, -frame.top);
            canvas.drawBitmap(bitmap, matrix, null);
        }
        return out;
    }
}
