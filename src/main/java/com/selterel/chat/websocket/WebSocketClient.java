/*
 * Keeps a WebSocket to a chat room open and feeds the parser with each frame that passes
 * Packets.isValidPacket. start runs a connect loop on a single-thread executor. socketListener
 * then starts the heartbeat, and its error and disconnect callbacks call reconnect, which resets
 * state and calls start again. Text frames, and binary frames converted in msgpack rooms, are
 * queued on the MessageDispatcher. Its worker hands each one to messageSubscriber, which wraps it
 * in a Message2 for the parser. setRoomInfo and setNetworkClient must come before start, because
 * the first connect reads both.
 */
package com.selterel.chat.websocket;

import android.text.TextUtils;
import android.util.Log;

import com.selterel.chat.AppConfig;
import com.selterel.chat.NetworkClient;
import com.selterel.chat.Pollable;
import com.selterel.chat.RoomProvider;
import com.selterel.chat.WsStatus;
import com.selterel.chat.WsStatusListener;
import com.selterel.chat.parse.Converter2;
import com.selterel.chat.parse.Message2;
import com.selterel.chat.parse.MessageParser;
import com.selterel.chat.subscribe.Subscriber2;
import com.selterel.chat.subscribe.Subscription2;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class WebSocketClient implements Pollable {
    private WebSocket socket;
    public static final String tag = WebSocketClient.class.getSimpleName();
    /**
     * Set by connect and onConnected; cleared by stop, disconnect and the error and disconnect
     * callbacks. The connect loop runs while it is false.
     */
    private AtomicBoolean connected = new AtomicBoolean();
    private RoomProvider roomInfo;
    private ExecutorService executor;
    /**
     * Set only by stop and cleared by disconnect. While it is set, the connect loop exits and
     * reconnect does nothing.
     */
    private AtomicBoolean stopped = new AtomicBoolean();
    private MessageParser parser;
    private MessageDispatcher dispatcher;
    private NetworkClient networkClient;
    private HeartbeatTimer heartbeat;
    private WsStatusListener statusListener;
    private AtomicBoolean reconnecting = new AtomicBoolean();
    private WsStatus status;
    /**
     * Passed to the status listener, and cleared after the first status that reaches it.
     */
    private boolean firstStatus = true;

    public WebSocketClient(MessageParser parser) {
        // One dispatcher serves the client's whole life; reconnects reset it and subscribe it
        // again.
        dispatcher = new MessageDispatcher();
        this.parser = parser;
    }


    @Override
    public void setRoomInfo(RoomProvider roomInfo) {
        // A null argument keeps the previous room info.
        if (roomInfo != null) {
            this.roomInfo = roomInfo;
        }
    }

    @Override
    public void setNetworkClient(NetworkClient networkClient) {
        this.networkClient = networkClient;
    }

    @Override
    public void start() {
        if (roomInfo == null) {
            return;
        }
        if (connected.get()) {
            return;
        }

        // stop shuts down and drops the executor, so a later start makes a new one.
        if(executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {

                // Runs until connect returns or stop is seen. A failed attempt reports
                // DISCONNECTED and waits for the room's reconnect delay before trying again.
                while (!connected.get()) {
                    if(stopped.get()){
                        break;
                    }
                    try {
                        connect();
                    } catch (Exception e) {
                        //连接失败发送状态消息
                        updateStatus(WsStatus.DISCONNECTED);
                        e.printStackTrace();
                        if (!stopped.get()) {
                            try {
                                // stop sets stopped before calling shutdownNow, so the interrupt
                                // it causes here ends the loop.
                                Thread.sleep(roomInfo.getReconnectDelay());
                            } catch (InterruptedException e1) {
                                e1.printStackTrace();
                                if(stopped.get()) {
                                    break;
                                }
                            }
                        } else {
                            break;
                        }
                    }
                }
            }
        });

    }

    private void connect() throws WebSocketException, IOException, NoSuchAlgorithmException {
        // The first socket gets a 10 s connection timeout, the room cookie, socketListener and
        // permessage-deflate. Later attempts call recreate on the old socket before closeSocket
        // clears its headers, extensions and listeners, because recreate copies those settings.
        if (socket == null) {
            socket = new WebSocketFactory()
                    .setConnectionTimeout(10000)
                    .createSocket(buildUrl(roomInfo))
                    .addHeader("Cookie", roomInfo.getCookie())
                    .addListener(socketListener)
                    .addExtension("permessage-deflate");
        } else {
            WebSocket old = socket;
            socket = socket.recreate();
            closeSocket(old);
            old.disconnect();
        }
        // connect blocks and throws on failure, so connected is set only after the handshake has
        // finished.
        socket.connect();
        connected.set(true);
        reconnecting.set(false);
    }

    /**
     * Returns null without room info. networkClient must be set, since device and version come from it.
     */
    private String buildUrl(RoomProvider roomInfo) {
        if (roomInfo == null) {
            return null;
        }
        // For room 42 in group 1, the query starts room_id=42&group=1&hb=1&batch=1, then adds
        // device, version and packageId. Values are appended as given, without encoding.
        StringBuilder builder =
                new StringBuilder().append(roomInfo.getWsUrl())
                        .append("?room_id=").append(roomInfo.getRoomId())
                        .append("&group=").append(roomInfo.getGroup())
                        .append("&hb=1")
                        .append("&batch=1")
                        .append("&device=").append(networkClient.getDeviceInfo().device)
                        .append("&version=").append(networkClient.getDeviceInfo().version)
                        .append("&packageId=").append(roomInfo.getPackageId());

        // The msgpack, connType and withPK parameters appear only when msgpack is on, connType is
        // non-empty and withPk is above 0.
        if(roomInfo.isMsgPack()) {
            builder.append("&msgpack=1");
        }

        if(!TextUtils.isEmpty(roomInfo.getConnType())) {
            builder.append("&connType=").append(roomInfo.getConnType());
        }

        if(roomInfo.getWithPk() > 0) {
            builder.append("&withPK=").append(roomInfo.getWithPk());
        }
        if (AppConfig.debug) {
            Log.e("ws_url:", builder.toString());

        }
        return builder.toString();
    }



    @Override
    public void stop() {
        // The socket goes first, so the next connect builds a fresh one. stopped is set before
        // shutdownNow so the interrupted loop exits, and the heartbeat and dispatcher stop last.
        // An exception skips the remaining steps.
        try {
            closeSocket(socket);
            socket = null;
            connected.set(false);
            stopped.set(true);
            if (executor != null) {
                executor.shutdownNow();
                executor = null;
            }
            stopHeartbeat();
            stopDispatcher();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopDispatcher() {
        if(dispatcher != null) {
            dispatcher.unsubscribe();
        }
    }

    public void disconnect(){
        // Leaves the socket alone. It clears stopped and connected, clears the dispatcher's flags
        // so that dispatchMessage can subscribe it again, and calls parser.resume.
        stopped.set(false);
        connected.set(false);
        if (dispatcher != null) {
            dispatcher.reset();
        }
        if(parser != null) {
            parser.resume();
        }
    }

    @Override
    public void release() {
        // Socket, heartbeat and executor are not touched here; stop handles them.
        if(parser != null){
            parser.detach();
        }
        statusListener = null;
    }

    private void closeSocket(WebSocket socket) {
        if (socket == null) {
            return;
        }
        // Listeners are cleared first, so this disconnect raises no onDisconnected callback and
        // therefore no reconnect.
        socket.clearListeners();
        socket.disconnect();
        socket.clearProtocols();
        socket.clearUserInfo();
        socket.clearExtensions();
        socket.clearHeaders();
        stopHeartbeat();
    }

    private void stopHeartbeat() {
        if (heartbeat != null) {
            heartbeat.stop();
            heartbeat = null;
        }
    }


    private void onSocketConnected(WebSocket socket) {
        connected.set(true);
        reconnecting.set(false);
        // closeSocket nulls the heartbeat, so each new socket gets a timer bound to that socket.
        if (heartbeat == null) {
            heartbeat = new HeartbeatTimer(socket);
        }
        heartbeat.start();
    }

    private void reconnect() {
        // Does nothing after stop. Otherwise it unsubscribes the dispatcher, disconnect resets the
        // flags, and start runs a new connect loop that recreates the socket from the old one.
        if (stopped.get() || reconnecting.get()) {
            return;
        }
        connected.set(false);
        stopDispatcher();
        disconnect();
        start();
        updateStatus(WsStatus.RECONNECTING);
        if (AppConfig.debug) {
            Log.e(tag, "reconnect");
        }
    }


    private void dispatchMessage(String msg) {
        // Queues first, then subscribes. subscribe is ignored while messageSubscriber is attached,
        // so only the first message after construction or a reset starts the delivery worker.
        dispatcher.dispatch(msg);
        dispatcher.subscribe(messageSubscriber);
    }

    private void updateStatus(WsStatus status) {
        if(status == null || statusListener == null) {
            return;
        }
        // Only changes reach the listener: DISCONNECTED reported twice in a row is delivered once.
        if (status != this.status) {
            statusListener.onStatusChanged(status, firstStatus);
        }
        this.status = status;
        if(firstStatus) {
            firstStatus = false;
        }
    }

    private WebSocketAdapter socketListener = new WebSocketAdapter() {
        @Override
        public void onConnected(WebSocket websocket, Map<String, List<String>> headers) throws Exception {
            super.onConnected(websocket, headers);
            if (AppConfig.debug) {
                Log.e(tag, "onConnected");
            }
            onSocketConnected(websocket);
            //连接成功发送状态消息
            updateStatus(WsStatus.CONNECTED);
        }

        @Override
        public void onConnectError(WebSocket websocket, WebSocketException exception) throws Exception {
            super.onConnectError(websocket, exception);
            if (AppConfig.debug) {
                Log.e(tag, "oonConnectError" + exception.getMessage());
            }
            // The error and disconnect callbacks both clear connected and call reconnect, which
            // returns at once after stop.
            connected.set(false);
            reconnect();
            //websocket连接失败发送状态消息
            updateStatus(WsStatus.DISCONNECTED);
        }

        @Override
        public void onTextMessage(WebSocket websocket, String text) throws Exception {
            super.onTextMessage(websocket, text);
            if (AppConfig.debug) {
                Log.e("onTextMessage", text);
            }
            if (Packets.isValidPacket(text)) {
                dispatchMessage(text);
            }
        }

        @Override
        public void onBinaryMessage(WebSocket websocket, byte[] binary) throws Exception {
            super.onBinaryMessage(websocket, binary);
            // Binary frames count only in msgpack rooms. The parser's converter turns them into
            // text, which then goes through the same filter as text frames.
            if(roomInfo != null && roomInfo.isMsgPack()) {
                if (parser != null) {
                    Converter2 converter = parser.getConverter();
                    if(converter != null){
                        String t = (String) converter.convert(binary);
                        if (AppConfig.debug) {
                            Log.e("onBinaryMessage", t);
                        }
                        if (Packets.isValidPacket(t)) {
                            dispatchMessage(t);
                        }
                    }
                }
            }
        }

        @Override
        public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) throws Exception {
            super.onDisconnected(websocket, serverCloseFrame, clientCloseFrame, closedByServer);
            if (AppConfig.debug) {
                Log.e(tag, "onDisconnected" + closedByServer);
            }
            connected.set(false);
            reconnect();
            updateStatus(WsStatus.DISCONNECTED);
        }
    };

    /**
     * Its add and unsubscribe are empty, so unsubscribing the dispatcher on stop or reconnect does
     * not touch the parser.
     */
    private Subscriber2<String> messageSubscriber = new Subscriber2<String>() {
        @Override
        public void add(Subscription2 subscription2) {

        }

        @Override
        public void unsubscribe() {

        }

        @Override
        public void onNext(String s) {
            if(parser != null){
                Message2 message2 = new Message2();
                message2.payload = s;
                parser.enqueue(message2);
            }
        }
    };
}
