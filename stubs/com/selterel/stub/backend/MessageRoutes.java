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
    /** The type of a system notice among the mailbox's messages. */
    static final int NOTICE_TYPE = 8;

    private MessageRoutes() {
    }

    static void register(BackendDispatcher.Routes r) {
        r.on("msg/getlastmsgs", ex -> {
            // the caller's notices created after begin (the createTime of the newest one it has),
            // newest first, as MyInStationMessageEntity of type 8 (a system notice)
            BackendState.Account a = ex.caller();
            long begin = ex.longParam("begin", 0);
            List<Object> out = new ArrayList<>();
            for (BackendState.Notice n : ex.state.notices()) {
                if ((n.uid == 0 || a != null && n.uid == a.uid) && n.time > begin) {
                    out.add(0, Reply.map("id", n.id, "fromUid", 0, "fromNickName", "", "receiveUid", a == null ? 0 : a.uid,
                            "receiveNickName", a == null ? "" : a.nickname, "type", NOTICE_TYPE, "title", n.title,
                            "content", n.content, "pic", "", "url", n.link, "bMsg", "", "createTime", n.time));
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
        r.on("message", MessageRoutes::sendIm);
        r.on("historymessage", ex -> {
            BackendState.Account a = ex.caller();
            if (a == null) {
                return Reply.fail(3, "not logged in");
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
                return Reply.fail(3, "not logged in");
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
                        "lastMessage", lastMessage(m)));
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
            return Reply.ok(Reply.map("onlineUids", uids));
        });
        r.on("setting", ex -> {
            BackendState.Account a = ex.caller();
            if (a == null) {
                return Reply.fail(3, "not logged in");
            }
            // an option the request leaves out keeps its value
            for (String option : SETTINGS) {
                String value = ex.param(option);
                if (value != null) {
                    a.imSettings.put(option, value);
                }
            }
            Map<String, Object> settings = new LinkedHashMap<>();
            for (String option : SETTINGS) {
                settings.put(option, setting(a, option));
            }
            return Reply.ok(settings);
        });
    }

    /** The options of imapi /setting, as ImSettingBean names them. */
    private static final String[] SETTINGS = {"noDisturbOption", "receiveOption", "receiveGrade", "remindOption", "greetingOption"};

    /** A private-message option of the account; unset: everyone may write, no grade limit, reminders on. */
    static String setting(BackendState.Account a, String option) {
        String value = a.imSettings.get(option);
        if (value != null) {
            return value;
        }
        return "receiveOption".equals(option) || "remindOption".equals(option) ? "1" : "0";
    }

    /**
     * Stores a message to another user, if the receiver's settings let the sender write (the codes
     * are those SendErrorHelper knows: 2 bad parameters, 3 not logged in, 4 grade too low, 101 do
     * not disturb, 102 invalid content, 105 receives nothing, 106 fans only).
     */
    private static Reply sendIm(Exchange ex) {
        BackendState.Account a = ex.caller();
        if (a == null) {
            return Reply.fail(3, "not logged in");
        }
        BackendState.Account to = ex.state.account(ex.intParam("toUserId", 0));
        String content = ex.param("content", "").trim();
        if (to == null || to.uid == a.uid) {
            return Reply.fail(2, "no such user");
        }
        if (content.isEmpty()) {
            return Reply.fail(102, "empty message");
        }
        if ("1".equals(setting(to, "noDisturbOption"))) {
            return Reply.fail(101, "this user does not want to be disturbed");
        }
        switch (setting(to, "receiveOption")) {
            case "4":
                return Reply.fail(105, "this user receives no private messages");
            case "2":
                if (!a.follows.contains(to.uid)) {
                    return Reply.fail(106, "this user receives messages from fans only");
                }
                break;
            case "3":
                if (a.grade < ChatRoutes.parseInt(setting(to, "receiveGrade"))) {
                    return Reply.fail(4, "your grade is too low to write to this user");
                }
                break;
            default:
                break;
        }
        BackendState.ImMessage m = ex.state.sendIm(a.uid, to.uid, content);
        return Reply.ok(imMessage(ex.state, m));
    }

    /** A message as ImMessageBean reads it: {senderInfo, msg}; the IM server sends the same. */
    static Map<String, Object> imMessage(BackendState state, BackendState.ImMessage m) {
        BackendState.Account a = state.account(m.fromUid);
        return Reply.map("senderInfo", Reply.map("uid", m.fromUid, "username", a == null ? "" : a.nickname,
                "avatar", a == null ? "" : a.avatar, "grade", a == null ? 0 : a.grade, "newGrade", a == null ? 0 : a.grade,
                "vip", a == null ? 0 : a.vipType, "guard", 0, "isYearGuard", 0, "timestamp", m.time),
                "msg", msgBean(m));
    }

    /** The last message of a contact: its text stands beside the fields, not in data. */
    private static Map<String, Object> lastMessage(BackendState.ImMessage m) {
        Map<String, Object> out = msgBean(m);
        out.put("content", m.content);
        return out;
    }

    static Map<String, Object> msgBean(BackendState.ImMessage m) {
        return Reply.map("msgId", String.valueOf(m.msgId), "type", m.type == 0 ? "text" : String.valueOf(m.type),
                "fromUid", m.fromUid, "toUid", m.toUid, "seqId", m.msgId, "timestamp", m.time,
                "data", Reply.map("content", m.content));
    }

    /** Online: in a room, or holding an IM connection. */
    static boolean online(BackendState state, int uid) {
        if (state.im().connected(uid)) {
            return true;
        }
        for (BackendState.Room room : state.rooms()) {
            if (room.online.containsKey(uid)) {
                return true;
            }
        }
        return false;
    }
}
