/*
 * Carries the whole logged-in account as one mutable bean: flags and ids, the four session cookie
 * values, the display fields, the dragon-peas counters, and then the nested profile, pretty number
 * and stealthy info. Because it is Serializable the whole graph is written together, so every
 * nested type must be Serializable as well. Primitive fields read 0 or false on a fresh bean, so
 * isLogin() is false until setLogin(true). Reference fields stay null until set, and callers must
 * check them.
 */
package com.selterel.tga.data.entity;

import com.selterel.basedomain.entity.StealthyInfo;

import java.io.Serializable;

/**
 * The logged-in user as the account store keeps it: identity, session cookies and profile.
 */
public class UserInfoBean implements Serializable {

    /**
     * The login flag is independent of the other fields. Setting it never touches uid, token or
     * the cookies, so a logout must clear those separately.
     */
    private boolean login;
    private String uid;
    private String token;
    private int loginAvenue;
    /**
     * pluID, pluGuest, cnz_guid and session_id are kept as plain strings. Their setters store
     * whatever they get, null included, without trimming or checking.
     */
    private String pluID;
    private String pluGuest;
    private String cnz_guid;
    private String session_id;
    private String avatar;
    private String username;
    private String nickname;
    private int newGrade;
    private int sex;
    private int geocode;
    private int bindStatus;
    /**
     * The dragon-peas fields are plain counters and times with no rule between them. Nothing here
     * keeps nextGetDragonPeasTime after currentGetDragonPeasTime, and both read 0 when unset.
     */
    private int getDragonPeasFrequency;
    private long nextGetDragonPeasTime;
    private long currentGetDragonPeasTime;
    private boolean firstGetDragonPeas;
    /**
     * Defaults to false, so a bean built before the agreement is recorded reports it as not
     * agreed.
     */
    private boolean hasAgreeAgreement;
    private UserInfoProfilesBean profiles;
    private PrettyNumber prettynumber;
    /**
     * StealthyInfo comes from another module. Since this bean is Serializable, a non-null
     * StealthyInfo must itself be Serializable, or writing the bean throws
     * NotSerializableException.
     */
    private StealthyInfo stealthy;

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getLoginAvenue() {
        return loginAvenue;
    }

    public void setLoginAvenue(int loginAvenue) {
        this.loginAvenue = loginAvenue;
    }

    public String getPluID() {
        return pluID;
    }

    public void setPluID(String pluID) {
        this.pluID = pluID;
    }

    public String getPluGuest() {
        return pluGuest;
    }

    public void setPluGuest(String pluGuest) {
        this.pluGuest = pluGuest;
    }

    public String getCnz_guid() {
        return cnz_guid;
    }

    public void setCnz_guid(String cnz_guid) {
        this.cnz_guid = cnz_guid;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getNewGrade() {
        return newGrade;
    }

    public void setNewGrade(int newGrade) {
        this.newGrade = newGrade;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getGeocode() {
        return geocode;
    }

    public void setGeocode(int geocode) {
        this.geocode = geocode;
    }

    public int getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    public int getGetDragonPeasFrequency() {
        return getDragonPeasFrequency;
    }

    public void setGetDragonPeasFrequency(int getDragonPeasFrequency) {
        this.getDragonPeasFrequency = getDragonPeasFrequency;
    }

    public long getNextGetDragonPeasTime() {
        return nextGetDragonPeasTime;
    }

    public void setNextGetDragonPeasTime(long nextGetDragonPeasTime) {
        this.nextGetDragonPeasTime = nextGetDragonPeasTime;
    }

    public long getCurrentGetDragonPeasTime() {
        return currentGetDragonPeasTime;
    }

    public void setCurrentGetDragonPeasTime(long currentGetDragonPeasTime) {
        this.currentGetDragonPeasTime = currentGetDragonPeasTime;
    }

    public boolean isFirstGetDragonPeas() {
        return firstGetDragonPeas;
    }

    public void setFirstGetDragonPeas(boolean firstGetDragonPeas) {
        this.firstGetDragonPeas = firstGetDragonPeas;
    }

    public boolean isHasAgreeAgreement() {
        return hasAgreeAgreement;
    }

    public void setHasAgreeAgreement(boolean hasAgreeAgreement) {
        this.hasAgreeAgreement = hasAgreeAgreement;
    }

    /**
     * Returns the held profile itself, so edits through the result change this bean, and null when
     * none was set.
     */
    public UserInfoProfilesBean getProfiles() {
        return profiles;
    }

    /**
     * Stores the given reference without copying, so later changes to that object show here. To
     * update an existing profile in place, UserInfoProfilesBean.copyFrom takes the values over
     * instead.
     */
    public void setProfiles(UserInfoProfilesBean profiles) {
        this.profiles = profiles;
    }

    public PrettyNumber getPrettynumber() {
        return prettynumber;
    }

    /**
     * Also stores the reference as given, and passing null clears the pretty number.
     */
    public void setPrettynumber(PrettyNumber prettynumber) {
        this.prettynumber = prettynumber;
    }

    /**
     * Returns null on any bean whose stealthy field was never filled.
     */
    public StealthyInfo getStealthy() {
        return stealthy;
    }
}
