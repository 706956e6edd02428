/*
 * Reply to a follow or unfollow, holding a status code and the updated fan count.
 */
package com.selterel.basedomain.entity.clean;

/**
 * 关注/取消关注的结果
 */
public class FollowResult {
    private int code;
    private int fansCount;

    public int getCode() {
        return code;
    }

    public int getFansCount() {
        return fansCount;
    }
}
