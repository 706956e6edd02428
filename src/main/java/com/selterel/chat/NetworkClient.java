/*
 * Built through Builder, which refuses to finish without a CallFactory. newConnection picks a
 * ReplayClient or a WebSocketClient from the room's mode, gives it this client and the room, and
 * returns it unstarted for the caller to start. The inner Api reuses this client's CallFactory,
 * platform and DeviceInfo for history calls; DeviceInfo is fixed once at construction from the
 * platform.
 */
package com.selterel.chat;

import com.selterel.chat.http.request.CallFactory;
import com.selterel.chat.http.request.HttpCall;
import com.selterel.chat.http.request.HttpRequest2;
import com.selterel.chat.http.request.QueryParams;
import com.selterel.chat.parse.MessageParser;
import com.selterel.chat.parse2.ReplayClient;
import com.selterel.chat.websocket.WebSocketClient;

/**
 * Makes chat connections: newConnection gives a live socket or a history replay for a room, feeding
 * the given parser. HTTP requests (history) go through the app's CallFactory.
 */
public class NetworkClient {

    private final DefaultPlatform platform;
    private final CallFactory callFactory;
    private final DeviceInfo deviceInfo;
    private final Api api = new Api();

    private NetworkClient(DefaultPlatform platform, CallFactory callFactory) {
        this.platform = platform;
        this.callFactory = callFactory;
        this.deviceInfo = new DeviceInfo(platform.getDevice(), platform.getVersion());
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public Api getApi() {
        return api;
    }

    public Pollable newConnection(RoomProvider room, MessageParser parser) {
        // AppConfig.debug is one static switch, so the most recently made connection's room
        // decides debug logging for every connection.
        AppConfig.debug = room.isDebug();
        // Only mode "1" gives a replay; "0", any other value or null gives a live socket.
        Pollable connection = RoomProvider.MODE_REPLAY.equals(room.getMode())
                ? new ReplayClient(parser) : new WebSocketClient(parser);
        // Both setters run before the connection is returned, so it is fully set up by the time
        // the caller runs start.
        connection.setNetworkClient(this);
        connection.setRoomInfo(room);
        return connection;
    }

    public static class DeviceInfo {
        public final String device;
        public final String version;

        DeviceInfo(String device, String version) {
            this.device = device;
            this.version = version;
        }
    }

    /**
     * The chat HTTP calls.
     */
    public class Api {
        /**
         * The messages of a room between two times (seconds).
         */
        public HttpCall getHistory(String historyId, long start, long end) {
            // Parameters keep this order, with start and end as decimal strings; since the method
            // is GET, HttpRequest2.buildUrl appends them to the history url.
            QueryParams query = new QueryParams()
                    .put("room_id", historyId)
                    .put("start", String.valueOf(start))
                    .put("end", String.valueOf(end))
                    .put("device", deviceInfo.device)
                    .put("version", deviceInfo.version);
            return callFactory.newCall(new HttpRequest2("GET", platform.getHistoryUrl(), query));
        }
    }

    public static class Builder {
        private final DefaultPlatform platform;
        private CallFactory client;

        public Builder(DefaultPlatform platform) {
            this.platform = platform;
        }

        public Builder setClient(CallFactory client) {
            this.client = client;
            return this;
        }

        public NetworkClient build() {
            // Fails here at build time rather than later in Api.getHistory, where the CallFactory
            // is first used.
            if (client == null) {
                throw new IllegalStateException("a CallFactory is needed");
            }
            return new NetworkClient(platform, client);
        }
    }
}
