// Stand-in for the app's servers (backend stand-in, see Backend.java): the chat and PK websockets.
package com.selterel.stub.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;

/**
 * Stand-in for the app's chat servers: the room chat websocket (ws://host:port/?room_id=..&group=..,
 * the address chatroom/joinroom gives) and the PK websocket (the address /mbidc gives). Each open
 * socket is a member of its room (for a PK socket bound with connType=1, of its group); a message
 * posted to the room goes out as one JSON text frame {type, msg} to its members. The client's
 * heartbeats {ver, op, seq, body} need no answer.
 */
final class Sockets {

    /** The path of the PK websocket, as /mbidc hands it out. */
    static final String PK_PATH = "pkchat";

    private static final class Member {
        final int roomId;
        final int uid;
        final boolean pk;
        WebSocket socket;

        Member(int roomId, int uid, boolean pk) {
            this.roomId = roomId;
            this.uid = uid;
            this.pk = pk;
        }
    }

    private final BackendState state;
    private final List<Member> members = new ArrayList<>();

    Sockets(BackendState state) {
        this.state = state;
    }

    MockResponse upgrade(Exchange ex) {
        BackendState.Account caller = ex.caller();
        // a PK socket bound with connType 1 hears its group (the host's own room, where the PK is
        // shown); any other socket hears room_id (on the PK socket: the rival's room)
        int roomId = "1".equals(ex.param("connType", "")) ? ex.intParam("group", 0)
                : ex.intParam("room_id", ex.intParam("roomId", 0));
        final Member member = new Member(roomId, caller == null ? 0 : caller.uid, PK_PATH.equals(ex.path()));
        state.logRequest("WEBSOCKET " + ex.url + " uid=" + member.uid);
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                member.socket = webSocket;
                synchronized (members) {
                    members.add(member);
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                // heartbeats and protocol frames: nothing to answer
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(1000, null);
                remove(member);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                remove(member);
            }
        });
    }

    private void remove(Member member) {
        synchronized (members) {
            members.remove(member);
        }
    }

    /** Sends a room message to the room's chat members it is meant for. */
    void deliver(int roomId, BackendState.Message m) {
        String text = Reply.GSON.toJson(BackendState.frame(m));
        for (Member member : snapshot()) {
            if (!member.pk && member.roomId == roomId && (m.toSender || member.uid != m.senderUid)) {
                member.socket.send(text);
            }
        }
    }

    /** Sends a PK frame to the PK members of the room. */
    void deliverPk(int roomId, Map<String, Object> frame) {
        String text = Reply.GSON.toJson(frame);
        for (Member member : snapshot()) {
            if (member.pk && member.roomId == roomId) {
                member.socket.send(text);
            }
        }
    }

    /** How many sockets are open to the room (chat and PK). */
    int count(int roomId) {
        int n = 0;
        for (Member member : snapshot()) {
            if (member.roomId == roomId) {
                n++;
            }
        }
        return n;
    }

    private List<Member> snapshot() {
        synchronized (members) {
            return new ArrayList<>(members);
        }
    }

    void closeAll() {
        for (Member member : snapshot()) {
            member.socket.close(1001, "server stopped");
        }
        synchronized (members) {
            members.clear();
        }
    }
}
