/*
 * Mutable Serializable stealth settings: hide, plus the nickname and avatar to show while hidden.
 */
package com.selterel.basedomain.entity;

import java.io.Serializable;

/**
 * 隐身信息：开启隐身后展示的昵称和头像
 */
public class StealthyInfo implements Serializable {
    /**
     * Nothing ties this flag to the other two fields, so nickname and avatar can be set while hide
     * is false.
     */
    private boolean hide;
    private String avatar;
    private String nickname;

    public boolean isHide() {
        return hide;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }

    public String getAvatar() {
        return avatar;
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
