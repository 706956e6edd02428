/*
 * Serializable holder for one share campaign's display text, time window and progress, with no
 * logic beyond plain getters and setters.
 */
package com.selterel.share.params;

import java.io.Serializable;

/**
 * 分享活动bean
 */
public class ShareActivityBean implements Serializable {

    private String activityIcon;   //礼物icon
    private String shareTile;   //标题
    /**
     * Its accessors are spelled isAlreadyEarnVechile and setAlreadyEarnVechile; bean-style tools
     * that go by accessor names see the property under that spelling.
     */
    private boolean alreadyEarnVehicle;   //是否已达标
    private String shareInfo;         //分享内容1
    /**
     * Begin and end times stay strings; no format is checked or parsed here.
     */
    private String shareBeginTime;    //开始时间
    private String shareEndTime;      //结束时间
    /**
     * Prefix and suffix are kept apart from shareInfo; this class does not join them.
     */
    private String shareInfoPostfix;  //内容后缀
    private String shareInfoPre;      //内容前缀
    /**
     * Plain int, zero until set.
     */
    private int shareTimes;           //分享次数

    public String getActivityIcon() {
        return activityIcon;
    }

    public void setActivityIcon(String activityIcon) {
        this.activityIcon = activityIcon;
    }

    public boolean isAlreadyEarnVechile() {
        return alreadyEarnVehicle;
    }

    public void setAlreadyEarnVechile(boolean alreadyEarnVechile) {
        this.alreadyEarnVehicle = alreadyEarnVechile;
    }

    public String getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(String shareInfo) {
        this.shareInfo = shareInfo;
    }

    public String getShareBeginTime() {
        return shareBeginTime;
    }

    public void setShareBeginTime(String shareBeginTime) {
        this.shareBeginTime = shareBeginTime;
    }

    public String getShareEndTime() {
        return shareEndTime;
    }

    public void setShareEndTime(String shareEndTime) {
        this.shareEndTime = shareEndTime;
    }

    public String getShareInfoPostfix() {
        return shareInfoPostfix;
    }

    public void setShareInfoPostfix(String shareInfoPostfix) {
        this.shareInfoPostfix = shareInfoPostfix;
    }

    public String getShareInfoPre() {
        return shareInfoPre;
    }

    public void setShareInfoPre(String shareInfoPre) {
        this.shareInfoPre = shareInfoPre;
    }

    public int getShareTimes() {
        return shareTimes;
    }

    public void setShareTimes(int shareTimes) {
        this.shareTimes = shareTimes;
    }

    public String getShareTile() {
        return shareTile;
    }

    public void setShareTile(String shareTile) {
        this.shareTile = shareTile;
    }
}
