package com.selterel.linkmic.agora.model;

import android.view.SurfaceView;

/**
 * Binds SurfaceViews to users keyed by uid, local or remote.
 */
public interface VideoViewController {

    void setupRemoteView(int uid, SurfaceView surfaceView);

    void setupLocalView(int uid, final SurfaceView surfaceV);

    void removeView(int uid);

    void setRenderMode(int uid, int renderMode);

    void release();

}
