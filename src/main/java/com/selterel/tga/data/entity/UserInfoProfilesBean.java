/*
 * Holds the profile half of the account as a Serializable bean: text fields, numeric counts, VIP
 * state, and the nested sports VIP and noble objects. Setters store values unchecked. copyFrom
 * lets an existing profile take over a fresh one's values in place, so holders of the old
 * reference see the update.
 */
package com.selterel.tga.data.entity;

import java.io.Serializable;

/**
 * Profile details of the logged-in user: balance, counts, VIP and noble state.
 */
public class UserInfoProfilesBean implements Serializable {

    private String phone;
    /**
     * The balance and the live room count are kept as text, exactly as set. Any arithmetic needs
     * parsing by the caller, and a null reads back as null.
     */
    private String userBalance;
    private int subscribedCount;
    private String liveRoomCount;
    private int roomId;
    /**
     * userExp is an array reference. getUserExp and setUserExp hand it over without copying, so
     * writes into the returned array change this profile.
     */
    private long[] userExp;
    private int vipType;
    private long vipExpire;
    private int msgStatus;
    private String extraInfo;
    private SportVipInfo sportVipInfo;
    private NobleInfo nobleInfo;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserBalance() {
        return userBalance;
    }

    public void setUserBalance(String userBalance) {
        this.userBalance = userBalance;
    }

    public int getSubscribedCount() {
        return subscribedCount;
    }

    public void setSubscribedCount(int subscribedCount) {
        this.subscribedCount = subscribedCount;
    }

    public String getLiveRoomCount() {
        return liveRoomCount;
    }

    public void setLiveRoomCount(String liveRoomCount) {
        this.liveRoomCount = liveRoomCount;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public long[] getUserExp() {
        return userExp;
    }

    public void setUserExp(long[] userExp) {
        this.userExp = userExp;
    }

    public int getVipType() {
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    public long getVipExpire() {
        return vipExpire;
    }

    public void setVipExpire(long vipExpire) {
        this.vipExpire = vipExpire;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public SportVipInfo getSportVipInfo() {
        return sportVipInfo;
    }

    public void setSportVipInfo(SportVipInfo sportVipInfo) {
        this.sportVipInfo = sportVipInfo;
    }

    public NobleInfo getNobleInfo() {
        return nobleInfo;
    }

    public void setNobleInfo(NobleInfo nobleInfo) {
        this.nobleInfo = nobleInfo;
    }

    /**
     * Takes every field over from the given profile; a null profile changes nothing.
     */
    public void copyFrom(UserInfoProfilesBean src) {
        if (src == null) {
            return;
        }
        // This is a plain field-by-field overwrite, not a merge: a null or 0 in src replaces a set
        // value here. For example, a phone set here and null in src ends null.
        phone = src.phone;
        userBalance = src.userBalance;
        subscribedCount = src.subscribedCount;
        liveRoomCount = src.liveRoomCount;
        roomId = src.roomId;
        // The array and the two nested objects are shared, not cloned. After the copy, this
        // profile and src point at the same userExp, sportVipInfo and nobleInfo.
        userExp = src.userExp;
        vipType = src.vipType;
        vipExpire = src.vipExpire;
        msgStatus = src.msgStatus;
        extraInfo = src.extraInfo;
        sportVipInfo = src.sportVipInfo;
        nobleInfo = src.nobleInfo;
    }
}
