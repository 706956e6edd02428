/*
 * Read-only stealth settings of the current user, filled only by deserialization.
 */
package com.selterel.basedomain.entity;

import java.io.Serializable;

/**
 * 当前用户资料里的隐身设置：isHide 是否隐身，nickname / avatar 隐身时展示的昵称和头像
 */
public class UserStealthly implements Serializable {
    /**
     * The getter is named isIsHide because the field name itself begins with is.
     */
    private boolean isHide;
    private String nickname;
    private String avatar;

    public boolean isIsHide() {
        return isHide;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
