/*
 * The contract ReplayClient and WebSocketClient both fill; NetworkClient.newConnection calls
 * setNetworkClient and setRoomInfo, leaving start to the caller.
 */
package com.selterel.chat;

/**
 * A source of a room's chat messages (a live socket or a history replay). Set the room and the
 * network client, then start; stop ends it, release lets go of its parser.
 */
public interface Pollable {

    void setRoomInfo(RoomProvider roomInfo);

    void setNetworkClient(NetworkClient networkClient);

    void start();

    void stop();

    void release();
}
