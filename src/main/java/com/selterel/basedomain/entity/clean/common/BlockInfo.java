/*
 * Serializable holder pairing a room id with an expiry time that is kept as an unparsed string,
 * read and written only through plain accessors.
 */
package com.selterel.basedomain.entity.clean.common;

import java.io.Serializable;

public class BlockInfo implements Serializable {

    private String expiredTime;//禁言到期时间

    private int roomId;

    public String getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(String expiredTime) {
        this.expiredTime = expiredTime;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }
}
