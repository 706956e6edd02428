/*
 * Holds one room's settings, filled only through Builder because the constructor is private.
 * Several getters rename fields: getGroup returns the primary room id, getCookie the token,
 * getConnType the bind type, getPackageId the source, getWithPk the chat type, and both getRoomId
 * and getHistoryId the room id. Each room also owns a LocalClock whose local time is where a
 * replay starts. The mode set here decides, in NetworkClient.newConnection, whether a replay or a
 * live socket is made.
 */
package com.selterel.chat;

import com.selterel.chat.parse2.LocalClock;

/**
 * Everything a chat connection needs to know about its room: where to connect (url, room, group
 * and the connection's bind type), with which token, and how long to wait between reconnects. Mode
 * "0" is a live socket; mode "1" replays the room's history.
 */
public class RoomProvider {

    public static final String MODE_LIVE = "0";
    public static final String MODE_REPLAY = "1";

    private boolean reconnect;
    private int chatType;
    private String token;
    /**
     * Live unless the builder sets another mode.
     */
    private String mode = MODE_LIVE;
    private String url;
    private String uid;
    private int extraId;
    private String roomId;
    private int primaryRoomId;
    private long interval;
    private boolean debug;
    private String bindType;
    private String source;
    /**
     * One clock per room, created with it and never replaced, so getStartTime and getClock always
     * refer to the same clock.
     */
    private final ReplayClock clock = new LocalClock();

    private RoomProvider() {
    }

    public String getWsUrl() {
        return url;
    }

    public String getRoomId() {
        return roomId;
    }

    /**
     * The group joined is the room the PK is shown in.
     */
    public int getGroup() {
        return primaryRoomId;
    }

    public String getPackageId() {
        return source;
    }

    /**
     * Frames come as JSON text; binary msgpack frames are not asked for.
     */
    public boolean isMsgPack() {
        // No builder setter affects this value.
        return false;
    }

    public String getConnType() {
        return bindType;
    }

    /**
     * The chat type: 2 when the room's chat is joined with the PK's, else 1.
     */
    public int getWithPk() {
        return chatType;
    }

    public String getCookie() {
        return token;
    }

    public long getReconnectDelay() {
        return interval;
    }

    public boolean isReconnect() {
        return reconnect;
    }

    public boolean isDebug() {
        return debug;
    }

    public String getMode() {
        return mode;
    }

    public String getUid() {
        return uid;
    }

    public int getExtraId() {
        return extraId;
    }

    /**
     * Where a replay starts, in the clock's seconds.
     */
    public long getStartTime() {
        // Not stored: each call asks the clock for its local time.
        return clock.getLocalTime();
    }

    public ReplayClock getClock() {
        return clock;
    }

    /**
     * Seconds of history fetched at once.
     */
    public int getFetchInterval() {
        return 10;
    }

    /**
     * Messages kept of one fetch.
     */
    public int getPageSize() {
        return 50;
    }

    public String getHistoryId() {
        // Same value as getRoomId; history requests send it as room_id.
        return roomId;
    }

    public static class Builder {
        /**
         * The builder fills one RoomProvider in place and build returns that same object each
         * time, so setters called after build still change the room already handed out.
         */
        private final RoomProvider room = new RoomProvider();

        public Builder setReconnect(boolean reconnect) {
            room.reconnect = reconnect;
            return this;
        }

        public Builder setChatType(int chatType) {
            room.chatType = chatType;
            return this;
        }

        public Builder setToken(String token) {
            room.token = token;
            return this;
        }

        /**
         * A null mode is accepted and later treated as live by NetworkClient.newConnection.
         */
        public Builder setMode(String mode) {
            room.mode = mode;
            return this;
        }

        public Builder setUrl(String url) {
            room.url = url;
            return this;
        }

        public Builder setUid(String uid) {
            room.uid = uid;
            return this;
        }

        public Builder setExtraId(int extraId) {
            room.extraId = extraId;
            return this;
        }

        public Builder setRoomId(String roomId) {
            room.roomId = roomId;
            return this;
        }

        public Builder setPrimaryRoomId(int primaryRoomId) {
            room.primaryRoomId = primaryRoomId;
            return this;
        }

        public Builder setInterval(long interval) {
            room.interval = interval;
            return this;
        }

        public Builder setDebug(boolean debug) {
            room.debug = debug;
            return this;
        }

        public Builder setBindType(String bindType) {
            room.bindType = bindType;
            return this;
        }

        public Builder setSource(String source) {
            room.source = source;
            return this;
        }

        public RoomProvider build() {
            return room;
        }
    }
}
