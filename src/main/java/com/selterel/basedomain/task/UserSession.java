/*
 * Holds a user and an integer login status, both fixed at construction because there are no
 * setters; status defaults to 0 and user to null when not given.
 */
package com.selterel.basedomain.task;

import com.selterel.basedomain.entity.UserInfoBean;

/**
 * 用户session用户登录状态、信息管理
 */
public class UserSession {
    /**
     * 用户
     */
    private UserInfoBean user;
    /**
     * 登录状态
     */
    private int status = 0;

    public UserSession() {
    }

    public UserSession(int status) {
        this.status = status;
    }

    public UserSession(UserInfoBean user, int status) {
        this.user = user;
        this.status = status;
    }

    public UserInfoBean getUser() {
        return user;
    }

    public int getStatus() {
        return status;
    }

}
