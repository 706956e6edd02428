/*
 * Holds one viewer as three strings that the setters store unchecked. It is Serializable, so it
 * can be put into an Intent or Bundle as a Serializable extra.
 */
package com.selterel.tga.db;

import java.io.Serializable;

/**
 * A viewer listed in a room join result: uid, name and avatar.
 */
public class LivingRoomJoinList implements Serializable {

    private String uid;
    private String username;
    private String avatar;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
