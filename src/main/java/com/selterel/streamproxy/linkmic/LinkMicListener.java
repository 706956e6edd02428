package com.selterel.streamproxy.linkmic;

/**
 * Link-mic session events; user events carry the uid.
 */
public interface LinkMicListener {
    void onStart();
    void onJoin(String uid);
    void onLeave(String uid);
    void onError(int code, String msg);
    void onUserChanged(String uid);
}
