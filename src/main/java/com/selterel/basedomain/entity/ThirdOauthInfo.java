/*
 * Third-party OAuth credentials gathered through setters: app id, platform type, token and user
 * id, all Strings. There are no getters, so only serialization reads them.
 */
package com.selterel.basedomain.entity;

/**
 * 第三方授权信息
 */
public class ThirdOauthInfo {
    private String appId;
    private String platformType;
    private String token;
    private String userId;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
