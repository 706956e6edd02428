/*
 * Agora engine callback handler whose overrides only forward to the IRtcEngineEventHandler
 * implementation, so for now it behaves exactly as the base class does. It covers decoding of the
 * first remote frame, joining a channel, users joining and going offline, local video stats, lost
 * connection and errors. Handling for any of these goes into the matching override.
 */
package com.selterel.linkmic.agora.model;

import io.agora.rtc.IRtcEngineEventHandler;

public class EngineEventHandler extends IRtcEngineEventHandler {

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        super.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        super.onJoinChannelSuccess(channel, uid, elapsed);
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        super.onUserJoined(uid, elapsed);
    }

    @Override
    public void onLocalVideoStats(LocalVideoStats stats) {
        super.onLocalVideoStats(stats);
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        super.onUserOffline(uid, reason);
    }

    @Override
    public void onConnectionLost() {
        super.onConnectionLost();
    }

    @Override
    public void onError(int err) {
        super.onError(err);
    }
}
