/*
 * Four strings set through setters. level is held as text rather than a number, and any field left
 * unset stays null.
 */
package com.selterel.pkroom.pk.bean.user;

/**
 * A fan medal: the room it belongs to, its name, level and domain.
 */
public class FanMedalBean {
    private String roomId;
    private String name;
    private String level;
    private String domain;

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }
}
