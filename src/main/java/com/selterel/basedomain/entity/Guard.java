/*
 * Carries a user's guard status: the guard level code, the normal and yearly expiry values, the
 * expired and yearly flags, and the remaining days for each kind of guard. All fields are set
 * independently. Nothing here derives isExpired or the remaining-day counts from the expiry
 * values, so these values only agree if whoever fills the object makes them agree.
 */
package com.selterel.basedomain.entity;

/**
 * Description:用户守护相关
 */
public class Guard {

    /**
     * Setters store any int, so codes outside 0 to 3 are accepted.
     */
    private int type; //守护类型 0:新分类协议之前 1:普通守护 2:豪华守护 3:终极守护
    private int expire; //普通守护到期时间
    private int yearExpire; //年度到期时间
    private boolean isExpired; //普通协议是否到期
    private boolean isYearGuard; //是否为年度守护
    private int remainingDays; //守护剩余天数
    private int yearGuardRemainingDays; //年度守护剩余天数

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getExpire() {
        return expire;
    }

    public void setExpire(int expire) {
        this.expire = expire;
    }

    public int getYearExpire() {
        return yearExpire;
    }

    public void setYearExpire(int yearExpire) {
        this.yearExpire = yearExpire;
    }

    /**
     * The doubled "is" in the name follows from the field isExpired with the boolean getter's
     * prefix added.
     */
    public boolean isIsExpired() {
        return isExpired;
    }

    public void setIsExpired(boolean isExpired) {
        this.isExpired = isExpired;
    }

    public boolean isIsYearGuard() {
        return isYearGuard;
    }

    public void setIsYearGuard(boolean isYearGuard) {
        this.isYearGuard = isYearGuard;
    }

    public int getRemainingDays() {
        return remainingDays;
    }

    public void setRemainingDays(int remainingDays) {
        this.remainingDays = remainingDays;
    }

    public int getYearGuardRemainingDays() {
        return yearGuardRemainingDays;
    }

    public void setYearGuardRemainingDays(int yearGuardRemainingDays) {
        this.yearGuardRemainingDays = yearGuardRemainingDays;
    }

}
