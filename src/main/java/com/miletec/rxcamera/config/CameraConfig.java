/*
 * Holds a fixed copy of the Builder's choices, and CameraController reads the public fields
 * directly. The defaults are the back camera, no auto focus, frame rates of -1 (which the
 * controller treats as no wish), no size wish, square sizes accepted and surface events not
 * handled.
 */
package com.miletec.rxcamera.config;

import android.graphics.Point;

/**
 * What camera to open and how: built with Builder. Sizes and frame rates are preferences; the
 * closest the camera supports is used.
 */
public class CameraConfig {

    public final boolean isFaceCamera;
    public final boolean isAutoFocus;
    public final int minPreferPreviewFrameRate;
    public final int maxPreferPreviewFrameRate;
    /**
     * x is the wished width and y the height; null means no size wish. The Point is kept by
     * reference, so changing it later also changes this config.
     */
    public final Point preferPreviewSize;
    public final boolean acceptSquarePreview;
    public final boolean isHandleSurfaceEvent;
    /**
     * Degrees the preview is turned for display.
     */
    public final int rotation;

    private CameraConfig(Builder builder) {
        isFaceCamera = builder.isFaceCamera;
        isAutoFocus = builder.isAutoFocus;
        minPreferPreviewFrameRate = builder.minPreferPreviewFrameRate;
        maxPreferPreviewFrameRate = builder.maxPreferPreviewFrameRate;
        preferPreviewSize = builder.preferPreviewSize;
        acceptSquarePreview = builder.acceptSquarePreview;
        isHandleSurfaceEvent = builder.isHandleSurfaceEvent;
        rotation = 0;
    }

    @Override
    public String toString() {
        return "CameraConfig{faceCamera=" + isFaceCamera
                + ", autoFocus=" + isAutoFocus
                + ", frameRate=" + minPreferPreviewFrameRate + "-" + maxPreferPreviewFrameRate
                + ", previewSize=" + preferPreviewSize
                + ", acceptSquare=" + acceptSquarePreview
                + ", handleSurfaceEvent=" + isHandleSurfaceEvent + "}";
    }

    public static class Builder {
        private boolean isFaceCamera = false;
        private boolean isAutoFocus = false;
        /**
         * -1 marks no frame-rate wish; the controller needs both bounds above 0.
         */
        private int minPreferPreviewFrameRate = -1;
        private int maxPreferPreviewFrameRate = -1;
        private Point preferPreviewSize = null;
        private boolean acceptSquarePreview = true;
        private boolean isHandleSurfaceEvent = false;

        /**
         * Nothing on the Builder sets this back to false, so the back camera needs a new Builder.
         */
        public Builder useFrontCamera() {
            isFaceCamera = true;
            return this;
        }

        public Builder setAutoFocus(boolean autoFocus) {
            isAutoFocus = autoFocus;
            return this;
        }

        /**
         * Whole frames per second, such as 15 and 30; CameraController multiplies both by 1000
         * before comparing them with the camera's ranges.
         */
        public Builder setPreferPreviewFrameRate(int minFrameRate, int maxFrameRate) {
            minPreferPreviewFrameRate = minFrameRate;
            maxPreferPreviewFrameRate = maxFrameRate;
            return this;
        }

        /**
         * With acceptSquare false, square preview sizes are passed over.
         */
        public Builder setPreferPreviewSize(Point size, boolean acceptSquare) {
            // acceptSquare matters only when size is non-null, since with no size wish no sizes
            // are compared.
            preferPreviewSize = size;
            acceptSquarePreview = acceptSquare;
            return this;
        }

        /**
         * When set, the camera follows the preview surface: it binds once the surface is ready
         * and stops when it goes.
         */
        public Builder setHandleSurfaceEvent(boolean handle) {
            isHandleSurfaceEvent = handle;
            return this;
        }

        /**
         * Each call makes a new config, so later Builder changes do not alter configs already
         * built.
         */
        public CameraConfig build() {
            return new CameraConfig(this);
        }
    }
}
