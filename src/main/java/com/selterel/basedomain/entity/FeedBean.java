/*
 * Holds a follow or unfollow result. success and count have setters but no getters, so code is the
 * only value readable from outside.
 */
package com.selterel.basedomain.entity;

/**
 * 关注/取消关注的结果：code 结果码（-1000 表示关注太频繁），count 关注后的粉丝数
 */
public class FeedBean {
    private int code;
    private boolean success;
    private int count;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
