/*
 * Receives connection events on the connection's thread: onConnected after login, onPack for each
 * stored message, onError with a code and an exception, and onClosed when the link ends.
 */
package com.calvavel.im.listener;

import com.calvavel.im.data.IMPack;

/**
 * Hears the IM connection. Called on the connection's own thread.
 */
public interface IMCallback {

    /**
     * A new message arrived (it was stored before this call).
     */
    void onPack(IMPack pack);

    void onError(int code, Exception e);

    /**
     * Connected and logged in.
     */
    void onConnected();

    /**
     * The connection ended (a reconnect follows unless disconnect was called).
     */
    void onClosed();
}
