/*
 * Profile of a private-message contact. Its fields are protected, so subclasses and classes in
 * this package can read and extend them directly. Most fields have a getter and setter pair.
 * isAdvanceUser is read-only and online is write-only through methods, so the online state enters
 * this object only through setOnline.
 */
package com.selterel.basedomain.entity.clean;

import java.io.Serializable;

/**
 * 私信联系人的资料：vip 会员类型，guard 守护类型，isYearGuard 是否年度守护，
 * offlineMsgNum 未读的离线消息数，online 是否在线（1 在线）
 */
public class ImContactInfo implements Serializable {
    protected int uid;
    protected String username;
    protected int grade;
    protected int vip;
    /**
     * An int flag rather than a boolean, so code must compare it with a value instead of using it
     * directly as a condition.
     */
    protected int isYearGuard;
    protected int guard;
    protected int newGrade;
    protected String avatar;
    /**
     * A long, so epoch-style values beyond the int range fit.
     */
    protected long timestamp;
    /**
     * Has only the getter isAdvanceUser() and no setter, so outside subclasses and this package it
     * can only be filled by deserialization.
     */
    protected boolean isAdvanceUser;
    /**
     * Has a setter, so a caller can change the unread count, for example reset it to 0.
     */
    protected int offlineMsgNum;
    protected int online;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getIsYearGuard() {
        return isYearGuard;
    }

    public void setIsYearGuard(int isYearGuard) {
        this.isYearGuard = isYearGuard;
    }

    public int getGuard() {
        return guard;
    }

    public void setGuard(int guard) {
        this.guard = guard;
    }

    public int getNewGrade() {
        return newGrade;
    }

    public void setNewGrade(int newGrade) {
        this.newGrade = newGrade;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isAdvanceUser() {
        return isAdvanceUser;
    }

    public int getOfflineMsgNum() {
        return offlineMsgNum;
    }

    public void setOfflineMsgNum(int offlineMsgNum) {
        this.offlineMsgNum = offlineMsgNum;
    }

    /**
     * There is no getter for online; the value can only be read through the protected field, from
     * this package or a subclass.
     */
    public void setOnline(int online) {
        this.online = online;
    }
}
