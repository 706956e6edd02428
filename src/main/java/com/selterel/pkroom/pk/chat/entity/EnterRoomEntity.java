/*
 * Entrance record with read-only identity fields (uid, username, avatar, newGrade) and settable
 * levels, message and vehicle flag. Unset ints are 0, booleans false and strings null.
 */
package com.selterel.pkroom.pk.chat.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A user entering the room, with the levels that decide how the entrance is shown.
 */
public class EnterRoomEntity {
    private String uid;
    private String username;
    private String avatar;
    /**
     * Has a getter but no setter, so it stays 0 unless filled reflectively.
     */
    private int newGrade;
    private int vipType;
    private int guardType;
    private int nobleLevel;
    /**
     * Gson fills this from the key isYearGuard. The getter isYearGuard and the setter setYearGuard
     * read and write the field named yearGuard.
     */
    @SerializedName("isYearGuard")
    private boolean yearGuard;
    private String userMessage;
    /**
     * Read through isHasVehicle and false until setHasVehicle(true).
     */
    private boolean hasVehicle;

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getNewGrade() {
        return newGrade;
    }

    public int getVipType() {
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    public int getGuardType() {
        return guardType;
    }

    public void setGuardType(int guardType) {
        this.guardType = guardType;
    }

    public int getNobleLevel() {
        return nobleLevel;
    }

    public void setNobleLevel(int nobleLevel) {
        this.nobleLevel = nobleLevel;
    }

    public boolean isYearGuard() {
        return yearGuard;
    }

    public void setYearGuard(boolean yearGuard) {
        this.yearGuard = yearGuard;
    }

    public String getUserMessage() {
        return userMessage;
    }

    public void setUserMessage(String userMessage) {
        this.userMessage = userMessage;
    }

    public void setHasVehicle(boolean hasVehicle) {
        this.hasVehicle = hasVehicle;
    }

    public boolean isHasVehicle() {
        return hasVehicle;
    }
}
