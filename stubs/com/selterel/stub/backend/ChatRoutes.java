// Stand-in for the app's servers (backend stand-in, see Backend.java): room chat endpoints.
package com.selterel.stub.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the app's room chat servers (mbtga, mbgo, roomapicdn, giftapi, idc-gw hosts): joining
 * a room gives the chat type and the websocket address, a message sent is stored in the room's log
 * and reaches the other members by the websocket or the next poll (chatroom/msgsv2), the online
 * list, paid danmaku, and the PK websocket address (/mbidc).
 */
final class ChatRoutes {

    /** Seconds the client waits before its next poll. */
    static final int POLL_SECONDS = 2;
    /** Longest chat message accepted. */
    static final int MAX_LENGTH = 50;

    private ChatRoutes() {
    }

    static void register(BackendDispatcher.Routes r) {
        r.on("chatroom/joinroom", ChatRoutes::join);
        r.onPattern("chatroom/msgsv2/[^/]+/[^/]+/[^/]+", ChatRoutes::poll);
        r.on("chatroom/sendmsg", ChatRoutes::send);
        r.on("room/online_list", ChatRoutes::onlineList);
        r.on("chatroom/sendbulletscreengift", ChatRoutes::danmu);
        r.on("mbidc", ex -> {
            BackendState.Room room = RoomRoutes.roomOf(ex);
            if (room == null) {
                return Reply.fail(-11, "no such room");
            }
            String ws = "ws://" + ex.state.chatHost() + ":" + ex.state.chatPort() + "/" + Sockets.PK_PATH;
            return Reply.ok(Reply.map("chattype", 1, "redirect_to", ws, "wss_redirect_to", ""));
        });
    }

    private static Reply join(Exchange ex) {
        BackendState.Account a = ex.caller();
        BackendState.Room room = ex.state.room(ex.intParam("roomId", 0));
        if (room == null) {
            return Reply.status(404, "no such room");
        }
        long kickedOut = 0;
        if (a != null) {
            Long until = room.kicked.get(a.uid);
            if (until != null && until > System.currentTimeMillis()) {
                kickedOut = until;
            } else {
                boolean fresh = room.online.put(a.uid, System.currentTimeMillis()) == null;
                room.joined.put(a.uid, ex.state.cursor(room));
                if (room.live) {
                    room.viewers.add(a.uid);
                }
                if (fresh && a.uid != room.hostUid) {
                    ex.state.post(room, a.vipType > 0 ? "vipjoin" : "gradeuserjoin", joinMsg(a), a.uid, false);
                }
            }
        }
        return Reply.json(Reply.map(
                "online", room.online.size(),
                "group", String.valueOf(room.roomId),
                "chattype", room.chatType,
                "serverdomain", ex.state.chatHost(),
                "serverport", String.valueOf(ex.state.chatPort()),
                "kickedout", kickedOut,
                "msgs", Reply.list()));
    }

    /** chatroom/msgsv2/{roomId}/{from}/{next}: the messages after the cursor "from". */
    private static Reply poll(Exchange ex) {
        BackendState.Room room = ex.state.room(parseInt(ex.segment(2)));
        if (room == null) {
            return Reply.status(404, "no such room");
        }
        BackendState.Account a = ex.caller();
        int uid = a == null ? 0 : a.uid;
        long from = parseLong(ex.segment(3));
        if (from <= 0) {
            // the first poll: what was said since the caller joined
            Long joined = room.joined.get(uid);
            from = joined == null ? ex.state.cursor(room) : joined;
        }
        List<Object> msgs = new ArrayList<>();
        long cursor = from;
        for (BackendState.Message m : ex.state.messagesAfter(room, from, uid)) {
            msgs.add(BackendState.frame(m));
        }
        cursor = Math.max(cursor, ex.state.cursor(room));
        return Reply.json(Reply.map("from", cursor, "next", POLL_SECONDS, "msgs", msgs));
    }

    private static Reply send(Exchange ex) {
        BackendState.Account a = ex.caller();
        if (a == null) {
            return Reply.json(sendResult(401, 0, null));
        }
        BackendState.Room room = ex.state.room(ex.intParam("group", 0));
        String content = ex.param("content", "").trim();
        if (content.isEmpty() || content.length() > MAX_LENGTH) {
            return Reply.json(sendResult(400, 1, null));
        }
        if (room == null) {
            return Reply.json(sendResult(409, 1, null));
        }
        Long mutedUntil = room.muted.get(a.uid);
        if (mutedUntil != null && mutedUntil > System.currentTimeMillis()) {
            Map<String, Object> out = sendResult(0, 1, null);
            out.put("IsBlock", true);
            out.put("RemoveBlock", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(mutedUntil)));
            return Reply.json(out);
        }
        Long last = room.lastChat.get(a.uid);
        long now = System.currentTimeMillis();
        if (last != null && now - last < 1000) {
            return Reply.json(sendResult(429, 1, null));
        }
        room.lastChat.put(a.uid, now);
        Map<String, Object> msg = Reply.map(
                "content", content,
                "time", new SimpleDateFormat("HH:mm:ss", Locale.ROOT).format(new Date(now)),
                "via", "android".equals(ex.param("via")) ? 2 : 1,
                "user", RoomRoutes.user(a),
                "vipType", a.vipType);
        ex.state.post(room, "chat", msg, a.uid, false);
        return Reply.json(sendResult(0, 1, msg));
    }

    /** {ErrCode, IsBlock, IsValid, RemoveBlock, Msg}: the send answer EntityMapper.convertSendMsg reads. */
    private static Map<String, Object> sendResult(int errCode, int valid, Map<String, Object> msg) {
        Map<String, Object> out = Reply.map("ErrCode", errCode, "IsBlock", false, "IsValid", valid, "RemoveBlock", "");
        if (msg != null) {
            out.put("Msg", msg);
        }
        return out;
    }

    private static Reply onlineList(Exchange ex) {
        BackendState.Room room = RoomRoutes.roomOf(ex);
        if (room == null) {
            return Reply.fail(-11, "no such room");
        }
        int pageIndex = Math.max(ex.intParam("pageIndex", 1), 1);
        int pageSize = Math.max(ex.intParam("pageSize", 20), 1);
        boolean richOnly = ex.intParam("richOnly", 0) == 1;
        List<Object> users = new ArrayList<>();
        int skip = (pageIndex - 1) * pageSize;
        int total = 0;
        for (Map.Entry<Integer, Long> e : room.online.entrySet()) {
            BackendState.Account u = ex.state.account(e.getKey());
            if (u == null || (richOnly && !room.sessionRank.containsKey(u.uid))) {
                continue;
            }
            total++;
            if (skip-- > 0 || users.size() >= pageSize) {
                continue;
            }
            users.add(Reply.map("UserId", u.uid, "uid", u.uid, "UserName", u.nickname, "username", u.nickname,
                    "Grade", u.grade, "NewGrade", u.grade, "Avatar", u.avatar, "VipType", u.vipType,
                    "IsHost", u.uid == room.hostUid, "IsAdmin", room.managers.contains(u.uid),
                    "JoinTime", (int) (e.getValue() / 1000), "GuardInfo", 0, "roomId", room.roomId,
                    "sex", u.sex, "status", 1));
        }
        Map<String, Object> out = Reply.map("code", 0, "message", "ok", "data", users);
        out.put("totalCount", total);
        return Reply.json(out);
    }

    /** Paid danmaku: costs the "appbs" gift's price and reaches the room as a gift message. */
    private static Reply danmu(Exchange ex) {
        BackendState.Account a = ex.caller();
        if (a == null) {
            return Reply.json(Reply.map("result", -1));
        }
        BackendState.Room room = ex.state.room(ex.intParam("roomId", 0));
        if (room == null) {
            return Reply.json(Reply.map("result", -11));
        }
        BackendState.Gift gift = ex.state.giftByName(ex.param("type", "appbs"));
        int price = gift == null ? 1 : gift.price;
        if (a.balance < price) {
            return Reply.json(Reply.map("result", -2));
        }
        a.balance -= price;
        GiftRoutes.credit(ex.state, room, a, price);
        Map<String, Object> msg = Reply.map("user", RoomRoutes.user(a), "content", ex.param("content", ""),
                "itemType", "appbs", "number", 1, "time", System.currentTimeMillis() / 1000, "vipType", a.vipType,
                "color", ex.param("color", ""));
        ex.state.post(room, "gift", msg, a.uid, false);
        return Reply.json(Reply.map("result", 1, "profiles", Reply.map("vipType", a.vipType, "balance", a.balance)));
    }

    static Map<String, Object> joinMsg(BackendState.Account a) {
        return Reply.map("uid", String.valueOf(a.uid), "username", a.nickname, "avatar", a.avatar,
                "newGrade", a.grade, "user", RoomRoutes.user(a), "vipType", a.vipType);
    }

    static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
