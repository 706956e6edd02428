package com.selterel.linkmic.agora.model;

import android.view.SurfaceView;

/**
 * What the engine thread reports on the main thread: a video view made for a local or remote uid,
 * a user going offline, an engine error, and a lost connection.
 */
public interface VideoViewController {

    void setupRemoteView(int uid, SurfaceView surfaceView);

    void setupLocalView(int uid, final SurfaceView surfaceV);

    void onError(int error);

    void onUserOffline(int uid, int reason);

    void onConnectionLost();

}
