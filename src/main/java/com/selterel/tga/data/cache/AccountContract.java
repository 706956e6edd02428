/*
 * Defines the account operations: the login flag, the cached user with its load, update, save and
 * clear, cookies and the agreement state. The cached copy and the stored copy are separate:
 * clearCache drops only the first, clearUserInfo drops both.
 */
package com.selterel.tga.data.cache;

import com.selterel.tga.data.entity.UserInfoBean;

/**
 * The account the React Native side sees: the logged-in user, kept in memory and in preferences.
 */
public interface AccountContract {

    /**
     * Login state is kept apart from the user data; updateUserInfo checks it.
     */
    boolean isLogin();

    /**
     * Never null: when nothing is cached, a bean is built from preferences.
     */
    UserInfoBean getUserInfo();

    void setLogin(boolean login);

    /**
     * Takes the user's fields over and stores them; ignored while logged out.
     */
    void updateUserInfo(UserInfoBean srcUser);

    /**
     * Writes the cached user, with its login state, to preferences.
     */
    void saveAccount();

    /**
     * Removes the stored user and drops the cached one.
     */
    void clearUserInfo();

    /**
     * Drops only the cached user; the next getUserInfo reloads it.
     */
    void clearCache();

    String getCookies();

    void setAgreementAccepted(boolean hasAgree);
}
