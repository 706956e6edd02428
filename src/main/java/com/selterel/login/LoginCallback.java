/*
 * Receives the outcome of a third-party login: a cancel, an error, or user info with the raw
 * returned data.
 */
package com.selterel.login;

import com.selterel.login.data.OauthUserInfo;

import java.util.HashMap;

/**
 * Des: 具体登录封装后的回调接口
 */
public interface LoginCallback {

    void onCancel();
    void onError(Throwable throwable);
    void onComplete(OauthUserInfo oauthUserInfo, HashMap<String, Object> data);

}
