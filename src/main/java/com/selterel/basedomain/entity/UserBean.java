/*
 * Holds one user's display and status data, with derived checks for VIP, guard and hidden states.
 * The bean is also marked Serializable. CREATOR and the Parcel constructor rebuild it from a
 * Parcel, reading in the same order writeToParcel writes. Only uid, username, newGrade and avatar
 * make that trip.
 */
package com.selterel.basedomain.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 用户信息。
 */
public class UserBean implements Parcelable, Serializable {
    private String uid;//用户UID
    private String username;//用户名
    private int newGrade;//等级
    private String avatar;//头像地址
    /**
     * Starts at COMMON in every constructor, including the Parcel one, so the type is null only if
     * a caller sets it to null.
     */
    private UserType userType = UserType.COMMON;//用户标记
    private String sportRoomId;//体育直播观战房间号码（球队ID），用于判断该用户是否在体育房间
    private long kickedTime;//禁言时间(0-不禁言)

    private int viptype;//1=男爵，2=公爵 10=一般会员（非体验会员）
    private int geocode;//公聊频道
    private int sex;    //性别 0-保密 1-男 2-女


    private String vipIcon;
    private int guardType;
    private boolean isYearGuard;
    private boolean isUser;
    /**
     * May be null; isHide treats a null value as not hidden.
     */
    private StealthyInfo stealthy; // 隐身房间相关字段

    public StealthyInfo getStealthy() {
        return stealthy;
    }

    public void setStealthy(StealthyInfo stealthy) {
        this.stealthy = stealthy;
    }

    public UserBean() {
    }

    /**
     * 性别
     * 0-保密 1-男 2-女
     */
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

    public int getNewGrade() {
        return newGrade;
    }

    public void setNewGrade(int newGrade) {
        this.newGrade = newGrade;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public UserType getUserType() {
        return userType;
    }

    public void setUserType(UserType userType) {
        this.userType = userType;
    }

    public String getSportRoomId() {
        return sportRoomId;
    }

    public void setSportRoomId(String sportRoomId) {
        this.sportRoomId = sportRoomId;
    }

    public long getKickedTime() {
        return kickedTime;
    }

    public void setKickedTime(long kickedTime) {
        this.kickedTime = kickedTime;
    }

    /**
     * Reads the four fields in writeToParcel's order. Every other field keeps its default:
     * viptype, guardType, sex and kickedTime come back as 0, sportRoomId, vipIcon and stealthy as
     * null, and userType as COMMON.
     */
    protected UserBean(Parcel in) {
        uid = in.readString();
        username = in.readString();
        newGrade = in.readInt();
        avatar = in.readString();
    }

    public int getViptype() {
        return viptype;
    }

    /**
     * True for viptype 2 alone, whereas isVip accepts any positive value.
     */
    public boolean isPurpleVip() {
        return viptype == 2;
    }

    public void setViptype(int viptype) {
        this.viptype = viptype;
    }

    /**
     * Any positive viptype counts, so 1, 2 and 10 all return true, while 0 returns false.
     */
    public boolean isVip() {
        return viptype > 0;
    }

    /**
     * Any positive guardType counts, so both 1 and 2 from getGuardType's documented range return
     * true, and 0 returns false.
     */
    public boolean isGuard() {
        return guardType > 0;
    }

    public String getVipIcon() {
        return vipIcon;
    }

    public void setVipIcon(String vipIcon) {
        this.vipIcon = vipIcon;
    }

    public boolean isUser() {
        return isUser;
    }

    public void setUser(boolean user) {
        isUser = user;
    }

    /**
     * 获得守护贵族的类型。
     *
     * @return 守护贵族的类型。0表示非守护贵族，1表示白金守护贵族，2表示黄金守护贵族
     */
    public int getGuardType() {
        return guardType;
    }

    public void setGuardType(int guardType) {
        this.guardType = guardType;
    }

    public boolean isYearGuard() {
        return isYearGuard;
    }

    public void setYearGuard(boolean yearGuard) {
        isYearGuard = yearGuard;
    }

    /**
     * Gives false when stealthy is null, so callers need no null check before asking.
     */
    public boolean isHide() {
        return stealthy != null && stealthy.isHide();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the constructor's read order. A new field must be added at the same
        // position in both, or every later value shifts.
        dest.writeString(uid);
        dest.writeString(username);
        dest.writeInt(newGrade);
        dest.writeString(avatar);
    }

    @Override
    public String toString() {
        return "UserBean{" +
                "uid='" + uid + '\'' +
                ", username='" + username + '\'' +
                ", grade=" + newGrade +
                ", avatar='" + avatar + '\'' +
                ", userType=" + userType +
                ", sportRoomId='" + sportRoomId + '\'' +
                ", kickedTime=" + kickedTime +
                ", sex=" + sex +
                ", geocode=" + geocode +
                ", newGrade=" + newGrade +
                '}';
    }

    /**
     * Rebuilds beans through the protected Parcel constructor; newArray only allocates a typed
     * array of the given size.
     */
    public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel in) {
            return new UserBean(in);
        }

        @Override
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };
}
