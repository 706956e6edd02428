/*
 * Describes one watched room through fields filled by setters, with no checks. roomId and
 * feedGameId default to 0, and the text fields default to null until set.
 */
package com.selterel.basedomain.db;

/**
 * 看过的直播间
 */
public class ViewHistory {
    private int id;
    private int roomId;
    /**
     * roomDomain, roomName, roomLogo, roomDesc and liveScreenPic are stored exactly as passed,
     * null included.
     */
    private String roomDomain;
    private String roomName;
    private String roomLogo;
    private String roomDesc;
    private int feedGameId;
    private String liveScreenPic;

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setRoomDomain(String roomDomain) {
        this.roomDomain = roomDomain;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setRoomLogo(String roomLogo) {
        this.roomLogo = roomLogo;
    }

    public void setRoomDesc(String roomDesc) {
        this.roomDesc = roomDesc;
    }

    public void setFeedGameId(int feedGameId) {
        this.feedGameId = feedGameId;
    }

    public void setLiveScreenPic(String liveScreenPic) {
        this.liveScreenPic = liveScreenPic;
    }
}
