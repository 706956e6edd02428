/*
 * Four int fields set through setters. Only isShow and medalId can be read back, and all default
 * to 0.
 */
package com.selterel.pkroom.pk.bean.user;

/**
 * One task medal worn by a user.
 */
public class TaskMedalBean {
    private int expirationDate;
    /**
     * An int flag, not a boolean. getIsShow returns it unchanged, so callers compare it as a
     * number.
     */
    private int isShow;
    private int showStatus;
    private int medalId;

    public void setExpirationDate(int expirationDate) {
        this.expirationDate = expirationDate;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public void setShowStatus(int showStatus) {
        this.showStatus = showStatus;
    }

    public int getMedalId() {
        return medalId;
    }

    public void setMedalId(int medalId) {
        this.medalId = medalId;
    }
}
