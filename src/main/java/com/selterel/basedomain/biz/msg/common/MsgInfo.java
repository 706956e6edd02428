/*
 * Carries the settings for one room's messages: room id and type, server address and port,
 * channel, host user id, user type, level, tag and content. Instances come only from the nested
 * Builder because the constructor is private. After building, every field stays mutable through
 * its setter. Channel defaults to AppConstants.DebugConfig.chatTypePolling and room type to
 * RoomType.LIVE unless they are overridden.
 */
package com.selterel.basedomain.biz.msg.common;

import com.selterel.basedomain.biz.msg.entity.RoomType;
import com.selterel.basedomain.config.AppConstants;
import com.selterel.basedomain.entity.UserType;

public class MsgInfo {
    private int roomId;

    private String serverAddr;

    private String serverPort;

    private int level;

    private String hostUserId;

    private String tag;

    private UserType userType;

    private String content;

    private String channel = AppConstants.DebugConfig.chatTypePolling;

    private RoomType roomType = RoomType.LIVE;

    /**
     * Private so that callers go through Builder, whose build() fills every field.
     */
    private MsgInfo() {

    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public RoomType getRoomType() {
        return roomType;
    }

    public void setRoomType(RoomType roomType) {
        this.roomType = roomType;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getServerAddr() {
        return serverAddr;
    }

    public void setServerAddr(String serverAddr) {
        this.serverAddr = serverAddr;
    }

    public String getServerPort() {
        return serverPort;
    }

    public void setServerPort(String serverPort) {
        this.serverPort = serverPort;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getHostUserId() {
        return hostUserId;
    }

    public void setHostUserId(String hostUserId) {
        this.hostUserId = hostUserId;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public UserType getUserType() {
        return userType;
    }

    public void setUserType(UserType userType) {
        this.userType = userType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    /**
     * Collects values through chained with* calls and copies them into a new MsgInfo in build().
     * Only room id, channel, server, host user id, user type and content can be set here. Level
     * stays 0, tag stays null and room type stays LIVE, so a built MsgInfo needs its setters to
     * change those.
     */
    public static class Builder {
        private int roomId;

        private String serverAddr, serverPort;

        private int level;

        private String hostUserId;

        private String tag;

        private UserType userType;

        private String content;

        private String channel = AppConstants.DebugConfig.chatTypePolling;

        private RoomType roomType = RoomType.LIVE;

        /**
         * The room id is the only value a Builder requires, and it cannot be changed afterwards
         * through the Builder.
         */
        public Builder(int roomId) {
            this.roomId = roomId;
        }

        public Builder withChannel(String channel) {
            this.channel = channel;
            return this;
        }

        /**
         * Address and port are both kept as strings exactly as given, with no parsing or
         * validation.
         */
        public Builder withServer(String serverAddr, String serverPort) {
            this.serverAddr = serverAddr;
            this.serverPort = serverPort;
            return this;
        }

        public Builder withHostUserId(String hostUserId) {
            this.hostUserId = hostUserId;
            return this;
        }

        public Builder withUserType(UserType userType) {
            this.userType = userType;
            return this;
        }

        public Builder withContent(String content) {
            this.content = content;
            return this;
        }

        /**
         * Each call creates a new MsgInfo, so one Builder can produce several independent
         * instances, and later with* calls do not touch instances already built.
         */
        public MsgInfo build() {
            MsgInfo msgInfo = new MsgInfo();
            msgInfo.setRoomId(roomId);
            msgInfo.setLevel(level);
            msgInfo.setRoomType(roomType);
            msgInfo.setServerAddr(serverAddr);
            msgInfo.setServerPort(serverPort);
            msgInfo.setChannel(channel);
            msgInfo.setHostUserId(hostUserId);
            msgInfo.setTag(tag);
            msgInfo.setUserType(userType);
            msgInfo.setContent(content);
            return msgInfo;
        }
    }


}
