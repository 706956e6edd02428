/*
 * Builds one floating combo-count sprite. create composes a bitmap with the glyph at timesResId
 * followed by right-aligned digits, then lays a cubic path upward from a point left of and above
 * the given base. Each advance call moves progress toward 1 and recomputes alpha and scale from
 * piecewise-linear curves. computeMatrix gives the translation along the path for the drawing
 * caller. The path must be built after the bitmap because it uses the measured width.
 */
package com.selterel.livecore.gift.sendwindow.hitnums;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;

import com.selterel.utils.span.BitmapCache;

import java.util.List;
import java.util.Random;

public class HitNumSprite {

    private PathMeasure pathMeasure;
    private Random random;

    private Matrix matrix;
    /**
     * -1 marks that advance has not yet been called.
     */
    private float lastStep = -1;

    public int centerX;
    public int baseY;
    public int width;
    public int offsetY;
    public float progress;
    public float alpha;
    public float scale;
    public Bitmap bitmap;

    static HitNumSprite create(Context context, int centerX, int baseY, int count) {
        HitNumSprite particle = new HitNumSprite();
        particle.random = new Random();
        particle.matrix = new Matrix();
        particle.centerX = centerX;
        particle.baseY = baseY;
        particle.alpha = 1f;
        particle.offsetY = 50;
        // This overwrites width and offsetY from the digit image. buildPath needs width/6 > 0,
        // because Random.nextInt rejects 0.
        particle.buildNumberBitmap(context, count);
        particle.pathMeasure = new PathMeasure(particle.buildPath(), false);
        return particle;
    }

    /**
     * The first call only sets the step and does not move. After that, the step is max(previous
     * step, 0.01*dt), so it never shrinks. With dt=1, 100 further calls reach 1; a later dt=0.5
     * keeps the step at 0.01.
     */
    public void advance(float dt) {
        if (lastStep == -1) {
            lastStep = 0.01f;
        } else {
            lastStep = lastStep > 0.01f * dt ? lastStep : 0.01f * dt;
            progress += lastStep;
            if (progress > 1f) {
                progress = 1f;
            }

            updateAlpha();
            updateScale();
        }
    }

    private final static float P15 = 0.05f, P1 = 0.3f, P2 = 0.06f, P12 = 0.08f, P22 = 0.09f;
    private final static double delta = 0.0006d;

    /**
     * Alpha fades from 1 to 0.9 by progress 0.05, to 0.2 by 0.3, then toward 0 at 1. delta widens
     * each segment slightly, so at progress 1 alpha is about 0.00017 rather than exactly 0.
     */
    private void updateAlpha() {
        if (progress < P15) {
            alpha = interpolate(progress, 0, P15 + delta, 1, 0.9d);
        } else if (progress < P1) {
            alpha = interpolate(progress, P15 - delta, P1 + delta, 0.9d, 0.2d);
        } else {
            alpha = interpolate(progress, P1 - delta, 1 + delta, 0.2d, 0);
        }
        if (alpha < 0) {
            alpha = 0;
        }
    }

    /**
     * Scale pops from 0.2 to 1.2 by 0.06, dips to 0.85 by 0.08, settles to 1.0 by 0.09, then holds
     * at 1.
     */
    private void updateScale() {
        if (progress < P2) {
            scale = interpolate(progress, 0, P2 + delta, 0.2d, 1.2d);
        } else if (progress < P12) {
            scale = interpolate(progress, P2 - delta, P12 + delta, 1.2d, 0.85d);
        } else if (progress <= P22) {
            scale = interpolate(progress, P12 - delta, P22 + delta, 0.85d, 1.0d);
        } else {
            scale = 1.0f;
        }
    }

    public Matrix computeMatrix() {
        // The same Matrix object is overwritten and returned on every call.
        pathMeasure.getMatrix(pathMeasure.getLength() * progress, matrix, PathMeasure
                .POSITION_MATRIX_FLAG);
        return matrix;
    }

    private Path buildPath() {
        // With centerX=500, baseY=800, width=300 and offsetY=40, the start is (100,740). The end x
        // is between 100 and 149, the end y is 140, and the second control point is (endX, 240).
        int startX = centerX - width * 4 / 3;
        int startY = baseY - offsetY * 3 / 2;
        int endX = startX + random.nextInt(width / 6);
        int delta = baseY * 3 / 4;
        int endY = startY - delta;
        delta /= 6;
        Path path = new Path();
        path.moveTo(startX, startY);
        path.cubicTo(startX, startY, endX, endY + delta, endX, endY);
        return path;
    }

    private Bitmap buildNumberBitmap(Context context, int count) {
        List<Integer> resIds = HitNumBitmaps.splitDigits(count);
        if (resIds == null || resIds.size() <= 0) {
            return null;
        }
        Bitmap eachBitmap = HitNumBitmaps.loadDigitBitmap(context, resIds.get(0));
        int digitSize;
        // Pad to at least five digit slots. For 42 the width is 6 slots, with the glyph in slot 3
        // and the digits in slots 4 and 5. For 123456 the width is 7 slots, with the glyph in slot
        // 0.
        if (resIds.size() < 5) {
            digitSize = 5;
        } else {
            digitSize = resIds.size();
        }
        // Every slot uses the first digit's size, so all digit images are assumed to be the same
        // size.
        width = eachBitmap.getWidth() * (digitSize + 1);
        offsetY = eachBitmap.getHeight();
        bitmap = Bitmap.createBitmap(width, offsetY, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int lessNumber = digitSize - resIds.size();
        Bitmap times = HitNumBitmaps.loadTimesBitmap(context);
        canvas.drawBitmap(times, eachBitmap.getWidth() * lessNumber, 0, null);
        for (int i = 0; i < resIds.size(); i++) {
            Bitmap digitBitmap = HitNumBitmaps.loadDigitBitmap(context, resIds.get(i));
            canvas.drawBitmap(digitBitmap, eachBitmap.getWidth() * (i + lessNumber + 1), 0, null);
        }
        return bitmap;
    }

    private float interpolate(double value, double input0, double input1, double output0, double
            output1) {

        // Linear mapping with no clamping; input1 must differ from input0.
        double interpolation = (value - input0) / (input1 - input0);
        double result = output0 + (output1 - output0) * interpolation;
        return (float) result;
    }

    public void recycle() {
        // Only the composed bitmap is passed to BitmapCache.recycle; the digit images stay under
        // their cache keys.
        BitmapCache.recycle(bitmap);
    }
}
