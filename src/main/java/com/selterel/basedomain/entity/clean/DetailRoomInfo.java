/*
 * Current user's room info. Only roomId and roomUrl can be read back, while domain, status,
 * statusMessage and userId are set-only.
 */
package com.selterel.basedomain.entity.clean;

/**
 * 当前用户的房间信息
 */
public class DetailRoomInfo {
    private int roomId;
    private String domain;
    private String roomUrl;
    /**
     * status is an int and statusMessage holds its text; nothing here keeps the two consistent.
     */
    private int status;
    private String statusMessage;
    /**
     * An int, unlike the String userId used for room owners elsewhere in this package.
     */
    private int userId;

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getRoomUrl() {
        return roomUrl;
    }

    public void setRoomUrl(String roomUrl) {
        this.roomUrl = roomUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
