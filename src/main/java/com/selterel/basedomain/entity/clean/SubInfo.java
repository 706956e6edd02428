/*
 * Serializable record of a room's subscription state: a room id, a hasSub flag and a subCount. The
 * setters store values as given, so nothing keeps hasSub and subCount consistent.
 */
package com.selterel.basedomain.entity.clean;

import java.io.Serializable;

public class SubInfo implements Serializable {
    private String roomId;
    private boolean hasSub;
    private int subCount;

    public int getSubCount() {
        return subCount;
    }

    public void setSubCount( int subCount ) {
        this.subCount = subCount;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId( String roomId ) {
        this.roomId = roomId;
    }

    public boolean isHasSub() {
        return hasSub;
    }

    public void setHasSub( boolean hasSub ) {
        this.hasSub = hasSub;
    }
}
