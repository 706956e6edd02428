/*
 * Room number paired with its domain. roomId is writable so a caller can set it locally, while
 * domain is read-only.
 */
package com.selterel.basedomain.entity.clean;

/**
 * 房间号与房间域名
 */
public class RoomIdEntity {
    private int roomId;
    private String domain;

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getDomain() {
        return domain;
    }
}
