/*
 * Maps the integer platform codes used in request params to the share library's platform names. It
 * also groups those names into the three account types the login uses, and tells whether a
 * platform's app is installed by asking the package manager for its package. Codes 0 and 1 share
 * one app and one account type, as do codes 2 and 3, and code 4 stands alone. Any code outside 0
 * to 4 yields null or false rather than an exception.
 */
package com.selterel.share;

import android.content.Context;
import android.content.pm.PackageManager;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * The share and login platforms by code: 0 WeChat, 1 WeChat Moments, 2 QQ, 3 QZone, 4 Weibo.
 */
public class SharePlatform {

    public static final int WECHAT = 0;
    public static final int WECHAT_MOMENTS = 1;
    public static final int QQ_FRIENDS = 2;
    public static final int QQ_ZONE = 3;
    public static final int WEIBO = 4;

    /**
     * The packages checkPlatformInstall looks up. Each belongs to the codes of one app.
     */
    private static final String PACKAGE_WECHAT = "com.tencent.mm";
    private static final String PACKAGE_QQ = "com.tencent.mobileqq";
    private static final String PACKAGE_WEIBO = "com.sina.weibo";

    /**
     * The platform's name as the share library knows it; null for an unknown code.
     */
    public static String getPlatformName(int code) {
        switch (code) {
            case WECHAT:
                return Wechat.NAME;
            case WECHAT_MOMENTS:
                return WechatMoments.NAME;
            case QQ_FRIENDS:
                return QQ.NAME;
            case QQ_ZONE:
                return QZone.NAME;
            case WEIBO:
                return SinaWeibo.NAME;
            default:
                return null;
        }
    }

    /**
     * The account type the server's third-party login takes: "wechat", "qq" or "weibo"; null for
     * an unknown platform.
     */
    public static String getPlatformType(String platformName) {
        // Both names of the first app give one type, so sharing or logging in through either
        // resolves to the same kind of account.
        if (Wechat.NAME.equals(platformName) || WechatMoments.NAME.equals(platformName)) {
            return "wechat";
        } else if (QQ.NAME.equals(platformName) || QZone.NAME.equals(platformName)) {
            return "qq";
        } else if (SinaWeibo.NAME.equals(platformName)) {
            return "weibo";
        }
        return null;
    }

    /**
     * The app id registered for the platform (see ShareLogic); null when none is.
     */
    public static String getAppId(Context context, String platformName) {
        // The context is not used. The id comes from the static map that ShareLogic's constructor
        // fills.
        return ShareLogic.getAppId(platformName);
    }

    /**
     * True when the platform's own app is installed on the device.
     */
    public static boolean checkPlatformInstall(Context context, int code) {
        String packageName;
        // Codes 1 and 3 fall through to the package of codes 0 and 2.
        switch (code) {
            case WECHAT:
            case WECHAT_MOMENTS:
                packageName = PACKAGE_WECHAT;
                break;
            case QQ_FRIENDS:
            case QQ_ZONE:
                packageName = PACKAGE_QQ;
                break;
            case WEIBO:
                packageName = PACKAGE_WEIBO;
                break;
            default:
                return false;
        }
        try {
            // Flags 0 asks for basic info only. The call matters just for whether it throws
            // NameNotFoundException.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
