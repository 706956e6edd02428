/*
 * Live state of a room, exposing only the id of the game being streamed.
 */
package com.selterel.basedomain.entity.clean;

/**
 * 房间直播状态
 */
public class RoomLiveState {
    private int gameId;

    public int getGameId() {
        return gameId;
    }
}
