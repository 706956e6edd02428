// Stand-in for the app's servers (backend stand-in, see Backend.java): notice and IM endpoints.
package com.selterel.stub.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's message servers (imapi, userapi, roomapicdn hosts): the mailbox notices
 * (msg/getlastmsgs), the site-wide gift notifications, and private IM messages: a message sent is
 * stored and listed in both users' conversations and contacts, subject to the receiver's setting.
 */
final class MessageRoutes {

    /** Gift value from which a gift is announced site-wide. */
    static final long NOTIFY_VALUE = 100;

    private MessageRoutes() {
    }

    static void register(BackendDispatcher.Routes r) {
        r.on("msg/getlastmsgs", ex -> {
            BackendState.Account a = ex.caller();
            long begin = ex.longParam("begin", 0);
            List<Object> out = new ArrayList<>();
            for (BackendState.Notice n : ex.state.notices()) {
                if ((n.uid == 0 || a != null && n.uid == a.uid) && n.id > begin) {
                    out.add(Reply.map("id", n.id, "version", n.id, "title", n.title, "content", n.content,
                            "link", n.link, "time", n.time, "look", n.read));
                }
            }
            return Reply.json(out);
        });
        r.on("notification/appnotification", ex -> {
            List<Object> gifts = new ArrayList<>();
            long since = System.currentTimeMillis() - 10 * 60 * 1000L;
            for (long[] rec : ex.state.giftRecords()) {
                if (rec[0] < since || rec[5] < NOTIFY_VALUE) {
                    continue;
                }
                BackendState.Room room = ex.state.room((int) rec[1]);
                BackendState.Account from = ex.state.account((int) rec[2]);
                BackendState.Gift g = ex.state.gift((int) rec[3]);
                gifts.add(Reply.map("id", rec[0], "count", rec[4], "roomName", room == null ? "" : room.name,
                        "roomId", rec[1], "userId", rec[2], "action", "send", "combo", 1, "comboId", -1,
                        "itemName", g == null ? "" : g.name,
                        "user", Reply.map("username", from == null ? "" : from.nickname, "avatar", from == null ? "" : from.avatar,
                                "uid", rec[2], "newGrade", from == null ? 0 : from.grade)));
            }
            return Reply.json(Reply.map("systemMessageGifts", gifts, "systemMessageEdcs", Reply.list()));
        });
        // IM over HTTP
        r.on("message", MessageRoutes::sendIm);
        r.on("historymessage", ex -> {
            BackendState.Account a = ex.caller();
            if (a == null) {
                return Reply.fail(-1, "not logged in");
            }
            int other = ex.intParam("toUserId", 0);
            int pageSize = Math.max(ex.intParam("pageSize", 20), 1);
            List<BackendState.ImMessage> talk = new ArrayList<>();
            for (BackendState.ImMessage m : ex.state.imMessages()) {
                if (m.fromUid == a.uid && m.toUid == other || m.fromUid == other && m.toUid == a.uid) {
                    talk.add(m);
                }
            }
            List<Object> out = new ArrayList<>();
            for (int i = Math.max(talk.size() - pageSize, 0); i < talk.size(); i++) {
                BackendState.ImMessage m = talk.get(i);
                if (m.toUid == a.uid) {
                    m.read = true;
                }
                out.add(msgBean(m));
            }
            return Reply.ok(out);
        });
        r.on("contacts", ex -> {
            BackendState.Account a = ex.caller();
            if (a == null) {
                return Reply.fail(-1, "not logged in");
            }
            // the last message of each conversation, newest first
            Map<Integer, BackendState.ImMessage> last = new LinkedHashMap<>();
            Map<Integer, Integer> unread = new LinkedHashMap<>();
            for (BackendState.ImMessage m : ex.state.imMessages()) {
                int other = m.fromUid == a.uid ? m.toUid : m.toUid == a.uid ? m.fromUid : 0;
                if (other == 0) {
                    continue;
                }
                last.remove(other);
                last.put(other, m);
                if (m.toUid == a.uid && !m.read) {
                    unread.put(other, unread.getOrDefault(other, 0) + 1);
                }
            }
            List<Object> out = new ArrayList<>();
            List<Integer> order = new ArrayList<>(last.keySet());
            for (int i = order.size() - 1; i >= 0; i--) {
                int other = order.get(i);
                BackendState.Account u = ex.state.account(other);
                BackendState.ImMessage m = last.get(other);
                out.add(Reply.map("uid", String.valueOf(other), "username", u == null ? "" : u.nickname,
                        "avatar", u == null ? "" : u.avatar, "grade", u == null ? 0 : u.grade,
                        "newGrade", u == null ? 0 : u.grade, "vip", u == null ? 0 : u.vipType, "guard", 0,
                        "isYearGuard", 0, "online", online(ex.state, other) ? 1 : 0,
                        "offlineMsgNum", unread.getOrDefault(other, 0), "timestamp", m.time,
                        "lastMessage", msgBean(m)));
            }
            return Reply.ok(out);
        });
        r.on("contactInfo", ex -> {
            List<Object> out = new ArrayList<>();
            for (String id : ex.param("userIds", "").split(",")) {
                BackendState.Account u = ex.state.account(ChatRoutes.parseInt(id));
                if (u != null) {
                    out.add(Reply.map("uid", u.uid, "username", u.nickname, "avatar", u.avatar, "grade", u.grade,
                            "newGrade", u.grade, "vip", u.vipType, "online", online(ex.state, u.uid) ? 1 : 0));
                }
            }
            return Reply.ok(out);
        });
        r.on("contactstatus", ex -> {
            List<Object> uids = new ArrayList<>();
            for (BackendState.Account u : ex.state.accounts()) {
                if (online(ex.state, u.uid)) {
                    uids.add(u.uid);
                }
            }
            return Reply.ok(Reply.map("uids", uids));
        });
        r.on("setting", ex -> {
            BackendState.Account a = ex.caller();
            if (a == null) {
                return Reply.fail(-1, "not logged in");
            }
            a.imSetting = ex.intParam("receiveOption", a.imSetting);
            return Reply.ok(Reply.map("receiveOption", String.valueOf(a.imSetting),
                    "noDisturbOption", ex.param("noDisturbOption", "0"), "receiveGrade", ex.param("receiveGrade", "0"),
                    "remindOption", ex.param("remindOption", "1"), "greetingOption", ex.param("greetingOption", "0")));
        });
    }

    private static Reply sendIm(Exchange ex) {
        BackendState.Account a = ex.caller();
        if (a == null) {
            return Reply.fail(-1, "not logged in");
        }
        BackendState.Account to = ex.state.account(ex.intParam("toUserId", 0));
        String content = ex.param("content", "").trim();
        if (to == null || to.uid == a.uid) {
            return Reply.fail(-2, "no such user");
        }
        if (content.isEmpty()) {
            return Reply.fail(-3, "empty message");
        }
        if (to.imSetting == 2 || to.imSetting == 1 && !to.follows.contains(a.uid)) {
            return Reply.fail(-4, "this user does not accept your messages");
        }
        BackendState.ImMessage m = ex.state.sendIm(a.uid, to.uid, content);
        return Reply.ok(Reply.map("senderInfo", Reply.map("uid", a.uid, "username", a.nickname, "avatar", a.avatar,
                "grade", a.grade, "newGrade", a.grade, "vip", a.vipType, "guard", 0, "isYearGuard", 0, "timestamp", m.time),
                "msg", msgBean(m)));
    }

    static Map<String, Object> msgBean(BackendState.ImMessage m) {
        return Reply.map("msgId", String.valueOf(m.msgId), "type", m.type == 0 ? "text" : String.valueOf(m.type),
                "fromUid", m.fromUid, "toUid", m.toUid, "seqId", m.msgId, "timestamp", m.time,
                "data", Reply.map("content", m.content));
    }

    /** Online: in a room, or holding an open socket. */
    static boolean online(BackendState state, int uid) {
        for (BackendState.Room room : state.rooms()) {
            if (room.online.containsKey(uid)) {
                return true;
            }
        }
        return false;
    }
}
