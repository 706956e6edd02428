/*
 * Models a live room's state as returned by the room-status, start-live and end-live replies. Gson
 * fills it and maps the JSON key name onto roomName. Access is uneven: most fields have setters,
 * only some have getters, and incomeT, minTime, videoId and canSaveReplay have getters alone, so
 * only deserialization fills them. It is Serializable, so any field added here must be
 * serializable too.
 */
package com.selterel.basedomain.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 直播间状态（liveapp/roomstatus、startlive、endlive）。result 为 1 表示成功：-1 未登录，-10 参数错误，
 * -11 没有房间，-12 已在直播，-13 没有权限，-20 系统错误。
 */
public class LivingRoomInfo implements Serializable {
    /**
     * Defaults to 0 when the key is absent. 0 is neither success nor a listed error code, so test
     * for 1 rather than for a negative value.
     */
    private int result;
    private int roomId;
    /**
     * Kept as a String while roomId is an int, so compare each id as its own type.
     */
    private String userId;
    private String userName;
    private String domain;
    /**
     * 房间名，接口里的字段名是 name
     */
    @SerializedName("name")
    private String roomName;
    private String title;
    private int grade;
    /**
     * These counts are ints with no range checks, so any value the reply carries, including a
     * negative one, passes through.
     */
    private int onlineCount;
    private int subscribeCount;
    private int itemCount;
    private String cover;
    private String beginTime;
    /**
     * Set-only, with no getter to read it back, unlike upStreamUrl below.
     */
    private String streamUri;
    private String upStreamUrl;
    private String address;
    private String model;
    private int liveSourceType;
    /**
     * An int code with both a getter and a setter, while liveSourceType beside it is set-only.
     */
    private int liveStreamType;
    private String watchDirections;
    /**
     * Set-only, like playId, type and closed below.
     */
    private int device;
    private int playId;
    private String logo;
    private String desc;
    private int type;
    private boolean closed;
    /**
     * A plain int with a getter and a setter; this class does not fix its unit.
     */
    private int time;
    /**
     * Read-only, along with minTime, videoId and canSaveReplay below. Having no setters, they keep
     * the defaults 0, null or false until a reply supplies them.
     */
    private int incomeT;
    private int minTime;
    private String videoId;
    private boolean canSaveReplay;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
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

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getOnlineCount() {
        return onlineCount;
    }

    public void setOnlineCount(int onlineCount) {
        this.onlineCount = onlineCount;
    }

    public int getSubscribeCount() {
        return subscribeCount;
    }

    public void setSubscribeCount(int subscribeCount) {
        this.subscribeCount = subscribeCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setStreamUri(String streamUri) {
        this.streamUri = streamUri;
    }

    public String getUpStreamUrl() {
        return upStreamUrl;
    }

    public void setUpStreamUrl(String upStreamUrl) {
        this.upStreamUrl = upStreamUrl;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setLiveSourceType(int liveSourceType) {
        this.liveSourceType = liveSourceType;
    }

    public int getLiveStreamType() {
        return liveStreamType;
    }

    public void setLiveStreamType(int liveStreamType) {
        this.liveStreamType = liveStreamType;
    }

    public void setWatchDirections(String watchDirections) {
        this.watchDirections = watchDirections;
    }

    public void setDevice(int device) {
        this.device = device;
    }

    public void setPlayId(int playId) {
        this.playId = playId;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getIncomeT() {
        return incomeT;
    }

    public int getMinTime() {
        return minTime;
    }

    public String getVideoId() {
        return videoId;
    }

    public boolean isCanSaveReplay() {
        return canSaveReplay;
    }
}
