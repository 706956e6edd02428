/*
 * Holds what a third-party login returns, filled through setters and read through getters with no
 * checks or conversion. Several facts have more than one field: token and accessToken, userId and
 * uid, userName and nickname, userIcon and avatar, and platformName, platformType and platform.
 * Each field is set on its own and no setter fills its partner, so a reader must use the field the
 * producer filled.
 */
package com.selterel.login.data;

/**
 * What a third-party login returned about the user: the platform and app it came through, the
 * token and its expiry, and the user's id, name, icon and gender there.
 */
public class OauthUserInfo {

    /**
     * Has only two values. userGender stays null until setUserGender runs, so readers must allow
     * for null.
     */
    public enum Gender {
        MALE, FEMALE
    }

    private String appId;
    private String platformType;
    private String platformName;
    /**
     * Stays 0 until setPlatformVersion is called.
     */
    private int platformVersion;
    private String token;
    /**
     * Kept apart from token and stays null unless its own setter fills it.
     */
    private String tokenSecret;
    /**
     * expiresIn and expiresTime are stored independently. Neither setter works out the other, and
     * both stay 0 until set.
     */
    private long expiresIn;
    private long expiresTime;
    private String userId;
    private String userName;
    private String userIcon;
    private Gender userGender;
    private String openId;
    private String accessToken;
    private String nickname;
    private String avatar;
    private String platform;
    private String uid;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPlatformType() {
        return platformType;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public int getPlatformVersion() {
        return platformVersion;
    }

    public void setPlatformVersion(int platformVersion) {
        this.platformVersion = platformVersion;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        // Leaves accessToken untouched, because the two are separate fields.
        this.token = token;
    }

    public String getTokenSecret() {
        return tokenSecret;
    }

    public void setTokenSecret(String tokenSecret) {
        this.tokenSecret = tokenSecret;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }

    public long getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresTime(long expiresTime) {
        this.expiresTime = expiresTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public Gender getUserGender() {
        return userGender;
    }

    public void setUserGender(Gender userGender) {
        this.userGender = userGender;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        // Leaves token untouched, so a reader of getToken still sees its old value.
        this.accessToken = accessToken;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
