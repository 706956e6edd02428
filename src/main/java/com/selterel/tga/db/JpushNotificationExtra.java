/*
 * Holds the extra fields sent with a push notification: display flag, message type, jump type and
 * jump target. The class offers two checks: whether the notification should be shown, and whether
 * all four fields are present.
 */
package com.selterel.tga.db;

import android.text.TextUtils;

import java.io.Serializable;

public class JpushNotificationExtra implements Serializable {

    public static final String TYPE_MSG = "1";
    public static final String TYPE_NOTICE = "2";
    public static final String TYPE_FIX_USER_MSG = "3";
    public static final String NOT_SHOW_NOTIFICIACTION = "0";
    public static final String SHOW_NOTIFICIACTION = "1";

    public static final String PUSH_EXTRA = "push_extra";

    /**
     * 0: 不显示；
     * 1:显示；
     */
    private String toTaskbar;
    /**
     * 跳转目标
     */
    private String hrefTarget;
    /**
     * 消息类型
     */
    private String type;


    /**
     * 跳转类型
     */
    private String hrefType;


    public String getToTaskbar() {
        return toTaskbar;
    }

    public void setToTaskbar(String toTaskbar) {
        this.toTaskbar = toTaskbar;
    }

    public String getHrefTarget() {
        return hrefTarget;
    }

    public void setHrefTarget(String hrefTarget) {
        this.hrefTarget = hrefTarget;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHrefType() {
        return hrefType;
    }

    public void setHrefType(String hrefType) {
        this.hrefType = hrefType;
    }

    /**
     * @return 是否显示推送消息
     */
    public boolean isShow() {
        // The constant is the receiver, so a null toTaskbar simply returns false. Only the exact
        // string "1" counts as show.
        return SHOW_NOTIFICIACTION.equals(toTaskbar);
    }

    public boolean isValid() {

        // Any null or empty field among the four makes the extra invalid. For example, an empty
        // hrefTarget returns false even when the other three are set.
        if (!TextUtils.isEmpty(toTaskbar)
                && !TextUtils.isEmpty(type)
                && !TextUtils.isEmpty(hrefType)
                && !TextUtils.isEmpty(hrefTarget)) {
            return true;
        }

        return false;
    }

}
