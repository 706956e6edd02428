/*
 * Base thread that holds the engine config and a typed callback, with no-op hooks for channel,
 * audio, camera and release actions. Subclasses override the hooks they support, and they read
 * config after setConfig has stored it.
 */
package com.selterel.linkmic.base;

import com.selterel.linkmic.agora.model.EngineConfig;

public abstract class BaseLinkMicThread<T> extends Thread {

    protected EngineConfig config;

    protected T callback;


    public void setConfig(EngineConfig config) {
        this.config = config;
    }

    public void setCallback(T callback) {
        this.callback = callback;
    }

    public void joinChannel(String key, String channel, int uid) {

    }

    public void muteAudio(int uid, boolean mute) {

    }

    public void switchCamera() {

    }

    public void setCameraTorch(boolean on) {

    }

    public void leaveChannel(String channel) {

    }

    public void release() {

    }
}
