/*
 * Adapts both SurfaceHolder and TextureView surface events to a two-method listener. A surface
 * becoming usable calls onReady, its destruction calls onLost, and the other events do nothing.
 * With no listener set, events are dropped.
 */
package com.miletec.rxcamera;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;
import android.view.TextureView;

class SurfaceCallback implements
        android.view.SurfaceHolder.Callback, TextureView.SurfaceTextureListener {

    public interface SurfaceListener {

        void onReady();

        void onLost();
    }

    private SurfaceListener listener;

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    /**
     * For SurfaceHolder, readiness is signalled here rather than in surfaceCreated, so onReady
     * fires once the size is known and again on each later size change.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        onSurfaceReady();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        onSurfaceLost();
    }

    /**
     * For TextureView, onReady fires only when the texture becomes available; later size changes
     * do not fire it again.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
                                          int height) {
        onSurfaceReady();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,
                                            int height) {
    }

    /**
     * Returning false tells TextureView that the SurfaceTexture will be released by other code
     * rather than automatically.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        onSurfaceLost();
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    public void onSurfaceReady() {

        if (listener != null) {
            listener.onReady();
        }
    }

    public void onSurfaceLost() {

        if (listener != null) {
            listener.onLost();
        }
    }

    public void setListener(SurfaceListener listener) {
        this.listener = listener;
    }
}
