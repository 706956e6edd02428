/*
 * Copies token, expiry, platform and user fields from a ShareSDK PlatformDb into a new
 * OauthUserInfo.
 */
package com.selterel.login.data;

import cn.sharesdk.framework.PlatformDb;

/**
 * Des: 第三方平台返回数据转换成公司需要的数据实体
 */
public class PlatformDbConverter {

    public static OauthUserInfo toUserInfo(PlatformDb userInfo) {
        // Never returns null: a null PlatformDb gives an OauthUserInfo with none of these fields
        // set.
        OauthUserInfo o = new OauthUserInfo();
        if (userInfo != null) {
            o.setExpiresIn(userInfo.getExpiresIn());
            o.setExpiresTime(userInfo.getExpiresTime());
            o.setPlatformName(userInfo.getPlatformNname());
            o.setPlatformVersion(userInfo.getPlatformVersion());
            o.setToken(userInfo.getToken());
            o.setTokenSecret(userInfo.getTokenSecret());

            o.setUserIcon(userInfo.getUserIcon());
            // Only the exact string "m" maps to MALE. Any other value, including null, becomes
            // FEMALE.
            o.setUserGender("m".equals(userInfo.getUserGender()) ? OauthUserInfo.Gender.MALE : OauthUserInfo.Gender.FEMALE);
            o.setUserName(userInfo.getUserName());
            o.setUserId(userInfo.getUserId());
        }

        return o;
    }
}
