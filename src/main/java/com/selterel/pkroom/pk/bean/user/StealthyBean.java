/*
 * Mutable stealth state whose hide flag and nickname drive the name choice in SimpleUserRecord.
 */
package com.selterel.pkroom.pk.bean.user;

import com.google.gson.annotations.SerializedName;

/**
 * Stealth (mystery man) state of a user: hidden or not, and the avatar and nickname shown instead.
 */
public class StealthyBean {
    /**
     * Gson maps the JSON key isHide onto this field. Without the annotation Gson would look for a
     * key named hide.
     */
    @SerializedName("isHide")
    private boolean hide;
    private String avatar;
    private String nickname;

    public boolean isHide() {
        return hide;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
