/*
 * The three states a connection reports to its WsStatusListener.
 */
package com.selterel.chat;

/**
 * The state of a chat connection, as its status listener hears it.
 */
public enum WsStatus {
    CONNECTED,
    DISCONNECTED,
    RECONNECTING
}
