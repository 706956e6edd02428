/*
 * Display model for one guard in a room's guard list, built from a RoomAllGuard.GuardUserInfo and
 * then completed through setters.
 */
package com.selterel.basedomain.entity.clean;

import java.io.Serializable;

/**
 * 房间守护列表中的一个守护：yearGuard 是否年度守护，online 是否在线，residueGuardTime 剩余守护时间的文字
 */
public class GuardEntity implements Serializable {
    private int userId;
    private String avatar;
    private boolean yearGuard;
    private boolean online;
    private String residueGuardTime;

    /**
     * Copies only userId and avatar. yearGuard, online and residueGuardTime start as false, false
     * and null until their setters run. The source's expire times and online flag are not copied,
     * so the caller must derive and set those values itself. A null argument throws
     * NullPointerException.
     */
    public GuardEntity(RoomAllGuard.GuardUserInfo guardUserInfo) {
        this.userId = guardUserInfo.getUserId();
        this.avatar = guardUserInfo.getAvatar();
    }

    public int getUserId() {
        return userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setYearGuard(boolean yearGuard) {
        this.yearGuard = yearGuard;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setResidueGuardTime(String residueGuardTime) {
        this.residueGuardTime = residueGuardTime;
    }
}
