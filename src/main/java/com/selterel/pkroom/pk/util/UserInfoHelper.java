/*
 * Static shortcuts to the current user's data, read from the app's account manager on each call,
 * except the uid, which comes from PkPushManager.
 */
package com.selterel.pkroom.pk.util;

import com.selterel.pkroom.pk.user.PkPushManager;
import com.selterel.tga.data.AppData;
import com.selterel.tga.data.cache.AccountContract;
import com.selterel.tga.data.entity.UserInfoBean;

public class UserInfoHelper {

    private static AccountContract getUserInfoBean() {
        return AppData.getInstance().getAccountManager();
    }

    public static boolean isLoggedIn() {
        return getUserInfoBean().isLogin();
    }

    public static String getAvatarUrl() {
        return getUserInfoBean().getUserInfo().getAvatar();
    }

    public static String getCurrentUid() {
        return PkPushManager.getInstance().getCurrentUid();
    }

    public static int getVipType() {
        return getUserInfoBean().getUserInfo().getProfiles().getVipType();
    }

    public static int getNewGrade() {
        return getUserInfoBean().getUserInfo().getNewGrade();
    }

    public static String getUsername() {
        return getUserInfoBean().getUserInfo().getUsername();
    }

    /**
     * Missing user info or stealth info counts as not hidden, so this returns false instead of
     * failing.
     */
    public static boolean isStealthy() {
        UserInfoBean userInfoBean = getUserInfoBean().getUserInfo();
        return userInfoBean == null || userInfoBean.getStealthy() == null ? false : userInfoBean.getStealthy().isHide();
    }
}
