/*
 * Callbacks for link-mic session events, keyed by user id, plus error codes.
 */
package com.selterel.streamproxy.linkmic;

public interface LinkMicListener {
    void onConnectionLost();
    void onJoin(String uid);
    void onUserJoined(String uid);
    void onError(int code, String msg);
    void onUserOffline(String uid);
}
