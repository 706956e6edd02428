/*
 * Plain Serializable bean for a fan medal. Every field has a getter and a setter with no
 * validation, so level and fan accept any int, and domain and name stay null until set.
 */
package com.selterel.basedomain.entity;

import java.io.Serializable;

/**
 * 粉丝勋章：所属房间、房间域名、粉丝值、勋章等级和名称
 */
public class MedalBean implements Serializable {
    private int roomId;
    private String domain;
    /**
     * Kept apart from level; nothing here derives one from the other.
     */
    private int fan;
    private int level;
    private String name;

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public int getFan() {
        return fan;
    }

    public void setFan(int fan) {
        this.fan = fan;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
