/*
 * Records one room ban: who was banned, by whom, why and until when. userId, userName and
 * expiredTime have getters, and the remaining fields are written through setters.
 */
package com.selterel.basedomain.entity;

/**
 * 房间内被禁言的用户：expiredTime 禁言到期时间（秒）
 */
public class BlockUser {
    private int id;
    private int roomId;
    private int userId;
    private String userName;
    private int operatorUserId;
    private String reason;
    private int status;
    private int count;
    private long createTime;
    /**
     * Given in seconds, so compare it with System.currentTimeMillis() / 1000; for example, a value
     * of 1000 equals 1,000,000 milliseconds.
     */
    private long expiredTime;

    public void setId(int id) {
        this.id = id;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setOperatorUserId(int operatorUserId) {
        this.operatorUserId = operatorUserId;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }
}
