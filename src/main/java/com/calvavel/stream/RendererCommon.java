/*
 * Builds 4x4 texture matrices for flipping, rotating and aspect cropping, and computes view sizes
 * for the three scaling types. Matrices turn about the texture centre by moving the origin through
 * adjustOrigin; rotateTextureMatrix and getLayoutMatrix both use it. getDisplaySize turns a
 * scaling type into the fraction of the frame that must stay visible and sizes the view from that
 * fraction.
 */
package com.calvavel.stream;

import android.graphics.Point;
import android.opengl.Matrix;

/**
 * Texture matrix and layout helpers shared by the renderers. Matrices are 4x4, column-major, as
 * android.opengl.Matrix uses them.
 */
public class RendererCommon {

    public interface RendererEvents {
        void onFirstFrameRendered();

        void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation);
    }

    /**
     * How a frame fits a view of another shape: FIT shows all of it with bars, FILL fills the view
     * and crops, BALANCED crops less than FILL.
     */
    public enum ScalingType {SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_ASPECT_BALANCED}

    // Minimum fraction of the frame kept visible in SCALE_ASPECT_BALANCED.
    private static final float BALANCED_VISIBLE_FRACTION = 0.5625f;

    /**
     * A new array is returned on every call, so callers may change it in place.
     */
    public static final float[] identityMatrix() {
        return new float[]{
                1, 0, 0, 0,
                0, 1, 0, 0,
                0, 0, 1, 0,
                0, 0, 0, 1};
    }

    /**
     * Mirrors texture coordinates along x: u becomes 1 - u.
     */
    public static final float[] horizontalFlipMatrix() {
        // In column-major order the last four values are the translation column, adding 1 to u
        // after it is negated.
        return new float[]{
                -1, 0, 0, 0,
                0, 1, 0, 0,
                0, 0, 1, 0,
                1, 0, 0, 1};
    }

    /**
     * textureMatrix followed by a turn of rotationDegree about the texture centre.
     */
    public static float[] rotateTextureMatrix(float[] textureMatrix, float rotationDegree) {
        // The rotation is about the z axis, which turns the texture plane.
        final float[] rotationMatrix = new float[16];
        Matrix.setRotateM(rotationMatrix, 0, rotationDegree, 0, 0, 1);
        adjustOrigin(rotationMatrix);
        // multiplyMM gives textureMatrix times rotation, so coordinates are rotated first and
        // textureMatrix applies after that.
        return multiplyMatrices(textureMatrix, rotationMatrix);
    }

    public static float[] multiplyMatrices(float[] a, float[] b) {
        final float[] resultMatrix = new float[16];
        Matrix.multiplyMM(resultMatrix, 0, a, 0, b, 0);
        return resultMatrix;
    }

    /**
     * Matrix that scales and, when mirror is set, flips the texture so a frame of
     * videoAspectRatio fills a view of displayAspectRatio, cropping the excess.
     */
    public static float[] getLayoutMatrix(boolean mirror, float videoAspectRatio, float displayAspectRatio) {
        float scaleX = 1;
        float scaleY = 1;
        // For a 4:3 frame (1.333) in a 16:9 view (1.778), scaleY is 1.333 / 1.778 = 0.75, so the
        // middle 75 percent of the frame height is sampled and the top and bottom are cropped.
        if (displayAspectRatio > videoAspectRatio) {
            scaleY = videoAspectRatio / displayAspectRatio;
        } else {
            scaleX = displayAspectRatio / videoAspectRatio;
        }
        if (mirror) {
            // After adjustOrigin a negative x scale mirrors about u = 0.5, so the result stays
            // within 0 to 1.
            scaleX *= -1;
        }
        final float[] matrix = new float[16];
        Matrix.setIdentityM(matrix, 0);
        Matrix.scaleM(matrix, 0, scaleX, scaleY, 1);
        adjustOrigin(matrix);
        return matrix;
    }

    /**
     * Size to show a frame of videoAspectRatio in at most maxDisplayWidth x maxDisplayHeight.
     */
    public static Point getDisplaySize(ScalingType scalingType, float videoAspectRatio,
                                       int maxDisplayWidth, int maxDisplayHeight) {
        final float minVisibleFraction;
        switch (scalingType) {
            case SCALE_ASPECT_FIT:
                minVisibleFraction = 1.0f;
                break;
            case SCALE_ASPECT_FILL:
                minVisibleFraction = 0.0f;
                break;
            default:
                minVisibleFraction = BALANCED_VISIBLE_FRACTION;
                break;
        }
        // FILL uses the whole space, and a zero ratio would divide by zero below, so both return
        // the maximum size.
        if (minVisibleFraction == 0 || videoAspectRatio == 0) {
            return new Point(maxDisplayWidth, maxDisplayHeight);
        }
        // For aspect 2.0 in 1000x1000, FIT gives width min(1000, 2000) = 1000 and height min(1000,
        // 500) = 500. BALANCED (0.5625) gives width 1000 and height min(1000, round(888.9)) = 889,
        // cropping to about 56 percent of the frame width.
        final int width = Math.min(maxDisplayWidth,
                Math.round(maxDisplayHeight / minVisibleFraction * videoAspectRatio));
        final int height = Math.min(maxDisplayHeight,
                Math.round(maxDisplayWidth / minVisibleFraction / videoAspectRatio));
        return new Point(width, height);
    }

    /**
     * Moves the transformation centre from (0, 0) to the texture centre (0.5, 0.5).
     */
    private static void adjustOrigin(float[] matrix) {
        // Indices 12 and 13 hold the x and y translation. Subtracting the matrix applied to (0.5,
        // 0.5) and then adding 0.5 keeps the centre fixed: an x scale of 0.5 gets translation
        // 0.25, mapping u from 0 to 1 onto 0.25 to 0.75.
        matrix[12] -= 0.5f * (matrix[0] + matrix[4]);
        matrix[13] -= 0.5f * (matrix[1] + matrix[5]);
        matrix[12] += 0.5f;
        matrix[13] += 0.5f;
    }
}
