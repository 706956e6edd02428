/*
 * Callback through which a chat connection reports each WsStatus change.
 */
package com.selterel.chat;

public interface WsStatusListener {

    /**
     * @param first true for the first status the connection reports
     */
    void onStatusChanged(WsStatus status, boolean first);
}
