/*
 * A game category that can be broadcast, with text fields for id, name, broadcast type, hot flag
 * and index. Two helpers turn broadcastType into camera or screen-capture checks.
 */
package com.selterel.basedomain.entity.clean;

import java.io.Serializable;

/**
 * 可开播的游戏分类：broadcastType 为 "1" 时用摄像头直播，为 "2" 时录屏直播；isHot 是否热门，index 排序用的序号
 */
public class AllGameTypeBean implements Serializable {
    private String id;
    private String gameId;
    private String gameName;
    private String broadcastType;
    private String isHot;
    /**
     * Held as a String, so sorting by index compares text: "10" sorts before "2" unless it is
     * parsed first.
     */
    private String index;

    public String getId() {
        return id;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getBroadcastType() {
        return broadcastType;
    }

    public void setBroadcastType(String broadcastType) {
        this.broadcastType = broadcastType;
    }

    public String getIndex() {
        return index;
    }

    public String getIsHot() {
        return isHot;
    }

    public void setIsHot(String isHot) {
        this.isHot = isHot;
    }

    /**
     * Calling "1".equals avoids a NullPointerException, so an unset broadcastType gives false.
     */
    public boolean isPushedByCamera() {
        return "1".equals(broadcastType);
    }

    /**
     * A type that is neither "1" nor "2", or null, makes both checks false.
     */
    public boolean isPushedByLuPing() {
        return "2".equals(broadcastType);
    }
}
