/*
 * Reply to sending a paid bullet comment: an int result plus the sender's profile, of which only
 * vipType is exposed.
 */
package com.selterel.basedomain.entity.clean;

/**
 * 发送付费弹幕的结果：result 为 1 表示成功，profiles 为发送者的资料
 */
public class SendDanmuResBean {
    private int result;
    private ProfilesBean profiles;

    public int getResult() {
        return result;
    }

    public ProfilesBean getProfiles() {
        return profiles;
    }

    public static class ProfilesBean {
        private int vipType;

        public int getVipType() {
            return vipType;
        }
    }
}
