/*
 * Serializable holder for a room and its host, filled through setters and read through getters.
 * Unset ints are 0 and unset strings are null.
 */
package com.selterel.pkroom.pk.bean;

import java.io.Serializable;

/**
 * The room a PK page is opened for: the room and its host.
 */
public class RoomInfoBean implements Serializable {
    private int roomId;
    private String userId;
    private String userName;
    private String avatar;
    /**
     * Has a getter but no setter here, so it stays 0 unless Java deserialization or reflection
     * fills it.
     */
    private int grade;

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGrade() {
        return grade;
    }
}
