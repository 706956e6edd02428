/*
 * Opens two chat connections for a PK, each feeding its own ChatDispatcher, and routes both
 * dispatchers' output to one listener. Both rooms must be set first. connect fetches a connection
 * address for the secondary room, closes any earlier connections, and starts two Pollable
 * connections built from the same parameters. The two differ only in bind type and in which
 * dispatcher gets their decoded text, and each dispatcher stamps messages with its own room.
 * release tears down the dispatchers first and then the connections.
 */
package com.selterel.pkroom.pk.chat;

import android.text.TextUtils;
import android.util.Log;

import com.selterel.chat.DefaultPlatform;
import com.selterel.chat.NetworkClient;
import com.selterel.chat.Pollable;
import com.selterel.chat.RoomProvider;
import com.selterel.chat.parse.MessageDecoder;
import com.selterel.chat.parse.ParserConfig;
import com.selterel.chat.parse.Result2;
import com.selterel.chat.parse.ResultListener;
import com.selterel.livenet.bean.WsAddBean;
import com.selterel.pkroom.pk.chat.entity.SimpleRoomBean;
import com.selterel.pkroom.pk.chat.net.ChatClient;
import com.selterel.pkroom.pk.usecase.ChatWsAddUseCase;
import com.selterel.tga.data.DataProvider;

/**
 * PK时创建两个聊天的WebSocket连接
 */
public class PkChatManager {
    /**
     * A shared factory for both connections, using ChatClient over DefaultPlatform.
     */
    private NetworkClient chatClient;
    private ChatWsAddUseCase wsAddUseCase;

    /**
     * Replaced on each successful connect; the old connection is stopped and released first.
     */
    private Pollable primaryConnection;
    private Pollable secondaryConnection;
    private ChatDispatcher primaryDispatcher;
    private ChatDispatcher secondaryDispatcher;
    private SimpleRoomBean primaryRoom;
    private SimpleRoomBean secondaryRoom;

    public PkChatManager() {
        chatClient = new NetworkClient.Builder(new DefaultPlatform())
                .setClient(new ChatClient()).build();
        wsAddUseCase = new ChatWsAddUseCase();

        primaryDispatcher = new ChatDispatcher();
        secondaryDispatcher = new ChatDispatcher();
    }

    /**
     * A null room is ignored and the previous one is kept; the dispatcher gets the same room, so
     * its messages carry it.
     */
    public void setPrimaryRoom(SimpleRoomBean room) {
        if (room != null) {
            primaryRoom = room;
            primaryDispatcher.setRoom(room);
        }
    }

    public void setSecondaryRoom(SimpleRoomBean room) {
        if (room != null) {
            secondaryRoom = room;
            secondaryDispatcher.setRoom(room);
        }
    }

    /**
     * Does nothing until setSecondaryRoom has run. Both room ids must parse as integers or
     * Integer.parseInt throws, and primaryRoom must also be set by the time the address arrives.
     */
    public void connect(final String token) {
        if (secondaryRoom == null) {
            return;
        }
        wsAddUseCase.load(new ChatWsAddUseCase.GetChatWsAddReq(Integer.parseInt(secondaryRoom.roomId)),
                new ChatWsAddUseCase.GetChatWsAddListener() {
                    @Override
                    public void onWsAddReceived(WsAddBean wsAdd) {
                        // A null primaryDispatcher means release has already run, so no
                        // connections are opened after teardown.
                        if (wsAdd == null || primaryDispatcher == null) {
                            return;
                        }
                        // Prefers redirect_to, falls back to wss_redirect_to, and leaves the URL
                        // null if both are empty.
                        String redirectUrl = null;
                        if (!TextUtils.isEmpty(wsAdd.getRedirect_to())) {
                            redirectUrl = wsAdd.getRedirect_to();
                        } else if (!TextUtils.isEmpty(wsAdd.getWss_redirect_to())) {
                            redirectUrl = wsAdd.getWss_redirect_to();
                        }

                        ConnectionParams params = new ConnectionParams();
                        params.mode = 0;
                        params.redirectUrl = redirectUrl;
                        // Both connections use the secondary room's id and uid plus the primary
                        // room id.
                        params.secondaryRoomId = secondaryRoom.roomId;
                        params.secondaryUid = secondaryRoom.uid;
                        params.primaryRoomId = Integer.parseInt(primaryRoom.roomId);
                        params.token = token;
                        params.chatType = wsAdd.getChattype();

                        if (primaryConnection != null) {
                            closeConnection(primaryConnection);
                        }
                        if (secondaryConnection != null) {
                            closeConnection(secondaryConnection);
                        }

                        // Bind type "1" feeds primaryDispatcher and "2" feeds secondaryDispatcher.
                        primaryConnection = createConnection(params, primaryDispatcher, "1");
                        secondaryConnection = createConnection(params, secondaryDispatcher, "2");

                        primaryConnection.start();
                        secondaryConnection.start();
                    }
                });
    }

    public void setListener(ChatMessageListener listener) {
        primaryDispatcher.setListener(listener);
        secondaryDispatcher.setListener(listener);
    }

    /**
     * Skips the connections and feeds text straight into the primary dispatcher, so it is parsed
     * and delivered like a received message.
     */
    public void dispatchMessage(String text) {
        primaryDispatcher.dispatch(text);
    }

    /**
     * Each connection gets its own MessageDecoder, whose results go to the given dispatcher.
     */
    private Pollable createConnection(ConnectionParams params, final ChatDispatcher dispatcher, String bindType) {
        RoomProvider config = new RoomProvider.Builder()
                .setReconnect(true)
                .setChatType(resolveChatType(params))
                .setToken(params.token)
                .setMode(params.mode + "")
                .setUrl(params.redirectUrl)
                .setUid(params.secondaryUid)
                .setExtraId(params.extraId)
                .setRoomId(params.secondaryRoomId)
                .setPrimaryRoomId(params.primaryRoomId)
                .setInterval(2000L)
                .setDebug(false)
                .setBindType(bindType)
                .setSource("1")
                .build();
        MessageDecoder messageParser = new MessageDecoder(new ParserConfig
                .Builder()
                .build());
        messageParser.setResultListener(new ResultListener() {
            @Override
            public void onResult(Result2 result) {
                // The decoded payload is expected to be a String, which dispatch then parses as
                // JSON.
                String data = (String) result.getData();
                Log.e("pkaway", data);
                // The dispatcher was captured when the connection was created; after release its
                // executor is null, so late results are dropped inside dispatch.
                if (dispatcher != null) {
                    dispatcher.dispatch(data);
                }
            }
        });
        return chatClient.newConnection(config, messageParser);
    }

    /**
     * Example: with the chatroom_type preference unset it defaults to "1", so chatType 2 gives 2
     * and chatType 0 gives 1.
     */
    private int resolveChatType(ConnectionParams params) {
        return isPkChatEnabled(params.chatType + "") ? 2 : 1;
    }

    private boolean isPkChatEnabled(String chatType) {
        return "1".equals(DataProvider.getInstance().getPrefsStore().getString("chatroom_type", "1")) &&
                ("1".equals(chatType) || "2".equals(chatType));
    }

    private void closeConnection(Pollable connection) {
        if (connection != null) {
            connection.stop();
            connection.release();
        }
    }

    /**
     * Dispatchers are released first so any result that still arrives is dropped; closeConnection
     * skips a null connection, so release also works if connect never ran.
     */
    public void release() {
        if (secondaryDispatcher != null) {
            secondaryDispatcher.release();
            secondaryDispatcher = null;
        }
        if (primaryDispatcher != null) {
            primaryDispatcher.release();
            primaryDispatcher = null;
        }

        closeConnection(primaryConnection);
        closeConnection(secondaryConnection);
    }

    /**
     * Bundles the values that connect passes to createConnection; connect sets mode to 0.
     */
    static class ConnectionParams {
        private int primaryRoomId;
        private String secondaryRoomId;
        private String secondaryUid;
        private String token;
        private int mode;
        private String redirectUrl;
        private int extraId;
        private int chatType;
    }
}
