/*
 * Read-only holder with no setters, so only a reflective deserializer fills the fields. A missing
 * key leaves 0.
 */
package com.selterel.basedata.entity;

/**
 * One entry of room/RoomManagerIds: [{"uid":..,"roleId":..}]. The role id tells a room manager
 * from a super manager.
 */
public class RoomManagerInfo {
    private int uid;
    private int roleId;

    public int getUid() {
        return uid;
    }

    public int getRoleId() {
        return roleId;
    }
}
