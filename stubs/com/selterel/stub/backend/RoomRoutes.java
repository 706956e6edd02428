// Stand-in for the app's servers (backend stand-in, see Backend.java): room and live endpoints.
package com.selterel.stub.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's room and live servers (liveapi, livestream, userapi, roomapicdn, feedapi,
 * mservice, yoyo hosts): the caller's room, start and end of a live with its upstream URL and end
 * statistics, the online count, likes, subscriptions and follows, and viewer interaction calls.
 */
final class RoomRoutes {

    /** The server's upstream lines (suppliers): Tencent's (the app's default), the in-house one, screen capture. */
    static final int[] LINES = {12, 99, 103};

    /** Minutes a live must last before its replay can be saved. */
    static final int MIN_REPLAY_MINUTES = 5;

    private RoomRoutes() {
    }

    static void register(BackendDispatcher.Routes r) {
        r.on("User/GetCurrentRoomInfo", ex -> {
            BackendState.Account a = ex.caller();
            BackendState.Room room = a == null ? null : ex.state.room(a.roomId);
            if (room == null) {
                return Reply.json(Reply.map("status", a == null ? -1 : 0, "statusMessage",
                        a == null ? "not logged in" : "no room", "roomId", 0, "domain", "", "roomUrl", "", "userId", a == null ? 0 : a.uid));
            }
            return Reply.json(Reply.map("domain", room.domain, "roomId", room.roomId, "roomUrl", roomUrl(room),
                    "status", 1, "statusMessage", "", "userId", room.hostUid));
        });
        r.on("liveapp/roomstatus", ex -> {
            BackendState.Room room = roomOf(ex);
            if (room == null) {
                return Reply.json(Reply.map("result", ex.caller() == null ? -1 : -11));
            }
            return Reply.json(roomInfo(ex.state, room, 1));
        });
        r.on("liveapp/createroom", ex -> {
            BackendState.Account a = ex.caller();
            if (a == null) {
                return Reply.json(Reply.map("result", -1));
            }
            if (a.roomId == 0) {
                BackendState.Room room = ex.state.createRoom(a);
                return Reply.json(roomInfo(ex.state, room, 1));
            }
            return Reply.json(roomInfo(ex.state, ex.state.room(a.roomId), 1));
        });
        r.on("liveapp/startlive", RoomRoutes::startLive);
        r.on("liveapp/endlive", RoomRoutes::endLive);
        r.on("live/GetUpStreamUrl", ex -> {
            BackendState.Account a = ex.caller();
            BackendState.Room room = a == null ? null : ex.state.room(a.roomId);
            if (room == null) {
                return Reply.json(Reply.map("status", a == null ? -1 : -11, "message", a == null ? "not logged in" : "no room"));
            }
            // streamType 0 asks for no line in particular: the room's line stays as it is
            int type = ex.intParam("streamType", room.liveStreamType);
            if (type != 0 && (room.upStreamUrl.isEmpty() || type != room.liveStreamType)) {
                room.liveStreamType = type;
                room.upStreamUrl = upStreamUrl(ex.state, room, type);
            }
            // every line of the server, the room's own line weighing most, then in LINES' order
            List<Object> lines = new ArrayList<>();
            for (int i = 0; i < LINES.length; i++) {
                boolean own = LINES[i] == room.liveStreamType && !room.upStreamUrl.isEmpty();
                lines.add(Reply.map("supplier", LINES[i], "weight", own ? 100 : 10 - i,
                        "upStreamUrl", own ? room.upStreamUrl : upStreamUrl(ex.state, room, LINES[i])));
            }
            return Reply.json(Reply.map("status", 0, "message", "", "uid", a.uid, "avatar", a.avatar,
                    "roomId", room.roomId, "liveUrl", roomUrl(room), "upStreamUrl", room.upStreamUrl,
                    "upStreamLines", lines));
        });
        r.on("ksyun/ReGetUpStreamUrl", ex -> {
            BackendState.Account a = ex.caller();
            BackendState.Room room = a == null ? null : ex.state.room(a.roomId);
            if (room == null || !room.live) {
                return Reply.json(Reply.map("status", room == null ? -1 : -2, "upStreamUrl", ""));
            }
            // a new key for the same stream
            room.upStreamUrl = upStreamUrl(ex.state, room);
            return Reply.json(Reply.map("status", 0, "upStreamUrl", room.upStreamUrl));
        });
        r.on("live/LiveStatus", ex -> {
            BackendState.Room room = roomOf(ex);
            if (room == null) {
                return Reply.fail(-11, "no room");
            }
            // RoomLiveState: the game the room is live with
            return Reply.json(Reply.map("gameId", room.gameId));
        });
        r.on("room/GetOnline", ex -> {
            BackendState.Room room = roomOf(ex);
            return Reply.json(Reply.map("result", room == null ? 0 : room.online.size()));
        });
        r.on("room/getroomid", ex -> {
            List<Object> out = new ArrayList<>();
            for (String domain : ex.param("domains", "").split(",")) {
                for (BackendState.Room room : ex.state.rooms()) {
                    if (room.domain.equalsIgnoreCase(domain.trim())) {
                        out.add(Reply.map("roomId", room.roomId, "domain", room.domain));
                    }
                }
            }
            return Reply.json(out);
        });
        r.on("liveapp/admire", ex -> {
            BackendState.Room room = roomOf(ex);
            if (room == null) {
                return Reply.json(Reply.map("result", -11));
            }
            room.likes += Math.max(ex.intParam("count", 1), 0);
            return Reply.json(Reply.map("result", room.likes));
        });
        r.on("livereplay/SaveReplayForDisplay", ex -> {
            BackendState.Account a = ex.caller();
            BackendState.Room room = ex.state.room(ex.intParam("roomId", 0));
            if (a == null || room == null || room.hostUid != a.uid) {
                return Reply.json(Reply.map("code", -1, "message", "not the host of this room"));
            }
            room.savedReplays.add(ex.param("videoId", ""));
            return Reply.json(Reply.map("code", 0, "message", "ok"));
        });
        // subscriptions (the room's followers) and follows between users
        r.on("RoomSubscription/GetLastSubscribers", ex -> {
            BackendState.Room room = ex.state.room(ex.intParam("roomid", 0));
            if (room == null) {
                return Reply.json(Reply.map("count", 0, "increaseFeed", 0, "lastSubscribers", Reply.list()));
            }
            int start = ex.intParam("start", 0);
            int limit = ex.intParam("limit", 20);
            List<Integer> ids = new ArrayList<>(room.subscribers);
            List<Object> last = new ArrayList<>();
            for (int i = ids.size() - 1 - start; i >= 0 && last.size() < limit; i--) {
                BackendState.Account u = ex.state.account(ids.get(i));
                last.add(u == null ? "" : u.nickname);
            }
            // FeedInfo: the subscriber count, those gained in this live, the last subscribers' names
            return Reply.json(Reply.map("count", room.subscribers.size(),
                    "increaseFeed", room.newSubscribers, "lastSubscribers", last));
        });
        r.on("relationship/follow", ex -> follow(ex, true));
        r.on("relationship/unfollow", ex -> follow(ex, false));
        r.on("relationship/stat", ex -> {
            // RelationState: whether fromUserID (else the caller) follows toUserID
            BackendState.Account from = ex.state.account(ex.intParam("fromUserID", 0));
            if (from == null) {
                from = ex.caller();
            }
            return Reply.json(Reply.map("isFollow", from != null && from.follows.contains(ex.intParam("toUserID", 0))));
        });
        r.on("api/user/follow", ex -> {
            // YoyoAttentionBean: status 10000 followed, 102006 already, 102008 oneself, 102009 no such user
            BackendState.Account a = ex.caller();
            if (a == null) {
                return Reply.json(Reply.map("status", 401, "message", "not logged in"));
            }
            BackendState.Account target = ex.state.account(ex.intParam("toUid", 0));
            int status = target == null ? 102009 : target.uid == a.uid ? 102008 : a.follows.contains(target.uid) ? 102006 : 10000;
            if (status == 10000) {
                follow(ex.state, a, target, true);
            }
            return Reply.json(Reply.map("status", status, "message", status == 10000 ? "ok" : "not followed",
                    "data", Reply.map("followStatus", target != null && a.follows.contains(target.uid) ? 1 : 0)));
        });
    }

    private static Reply startLive(Exchange ex) {
        BackendState.Account a = ex.caller();
        if (a == null) {
            return Reply.json(Reply.map("result", -1));
        }
        if (!a.canLive) {
            return Reply.json(Reply.map("result", -13));
        }
        BackendState.Room room = ex.state.room(a.roomId);
        if (room == null) {
            return Reply.json(Reply.map("result", -11));
        }
        if (ex.param("liveStreamType") == null || ex.param("liveSourceType") == null) {
            return Reply.json(Reply.map("result", -10));
        }
        if (room.live) {
            return Reply.json(roomInfo(ex.state, room, -12));
        }
        room.live = true;
        room.beginTime = System.currentTimeMillis();
        room.title = ex.param("title", room.title);
        room.liveStreamType = ex.intParam("liveStreamType", 0);
        room.liveSourceType = ex.intParam("liveSourceType", 0);
        room.watchDirections = ex.param("watchDirections", "");
        room.address = ex.param("address", "");
        room.model = ex.param("model", "");
        int gameId = ex.intParam("gameId", 0);
        if (gameId != 0) {
            room.gameId = gameId;
            for (BackendState.Game g : ex.state.games()) {
                if (g.id == gameId) {
                    room.gameName = g.name;
                }
            }
        }
        room.playId++;
        room.upStreamUrl = upStreamUrl(ex.state, room);
        room.income = 0;
        room.newSubscribers = 0;
        room.viewers.clear();
        room.sessionRank.clear();
        room.online.put(a.uid, System.currentTimeMillis());
        ex.state.post(room, "broadcastStart", Reply.map(
                "title", room.title, "html", "", "time", System.currentTimeMillis() / 1000,
                "gameName", room.gameName, "gameId", room.gameId, "playId", room.playId,
                "Channels", Reply.map("Name", room.gameName, "code", String.valueOf(room.gameId))), a.uid, true);
        return Reply.json(roomInfo(ex.state, room, 1));
    }

    private static Reply endLive(Exchange ex) {
        BackendState.Account a = ex.caller();
        if (a == null) {
            return Reply.json(Reply.map("result", -1));
        }
        BackendState.Room room = ex.state.room(a.roomId);
        if (room == null) {
            return Reply.json(Reply.map("result", -11));
        }
        Map<String, Object> info = roomInfo(ex.state, room, 1);
        if (room.live) {
            long seconds = (System.currentTimeMillis() - room.beginTime) / 1000;
            info.put("time", (int) seconds);
            info.put("onlineCount", room.viewers.size());
            info.put("incomeT", (int) room.income);
            info.put("subscribeCount", room.newSubscribers);
            info.put("videoId", room.roomId + "-" + room.playId);
            info.put("canSaveReplay", seconds > MIN_REPLAY_MINUTES * 60);
            room.live = false;
            room.upStreamUrl = "";
            room.lastLive = info;
            ex.state.post(room, "broadcastEnd", Reply.map("time", System.currentTimeMillis() / 1000,
                    "playId", room.playId, "reason", ex.intParam("reason", 0)), a.uid, true);
        } else if (room.lastLive != null) {
            // ended already: the statistics of the last live
            info.putAll(room.lastLive);
        }
        return Reply.json(info);
    }

    private static Reply follow(Exchange ex, boolean follow) {
        BackendState.Account a = ex.caller();
        if (a == null) {
            return Reply.json(Reply.map("code", -1, "fansCount", 0));
        }
        int other = ex.intParam("toUserID", 0);
        BackendState.Account target = ex.state.account(other);
        if (target == null || other == a.uid) {
            return Reply.json(Reply.map("code", -2, "fansCount", 0));
        }
        follow(ex.state, a, target, follow);
        return Reply.json(Reply.map("code", 0, "fansCount", fans(ex.state, other)));
    }

    /** a follows (or unfollows) target, which subscribes it to target's room. */
    private static void follow(BackendState state, BackendState.Account a, BackendState.Account target, boolean follow) {
        boolean changed = follow ? a.follows.add(target.uid) : a.follows.remove(target.uid);
        BackendState.Room room = state.room(target.roomId);
        if (room != null && changed) {
            if (follow) {
                room.subscribers.add(a.uid);
                room.newSubscribers++;
                state.post(room, "follow", Reply.map("uid", String.valueOf(a.uid), "username", a.nickname,
                        "avatar", a.avatar, "newGrade", a.grade), a.uid, true);
            } else {
                room.subscribers.remove(a.uid);
            }
        }
    }

    static int fans(BackendState state, int uid) {
        int n = 0;
        for (BackendState.Account a : state.accounts()) {
            if (a.follows.contains(uid)) {
                n++;
            }
        }
        return n;
    }

    /** The room the request names (roomId or roomid), else the caller's own. */
    static BackendState.Room roomOf(Exchange ex) {
        int id = ex.intParam("roomId", ex.intParam("roomid", 0));
        if (id == 0) {
            BackendState.Account a = ex.caller();
            id = a == null ? 0 : a.roomId;
        }
        return ex.state.room(id);
    }

    static String roomUrl(BackendState.Room room) {
        return "http://live.example/" + room.domain;
    }

    private static String upStreamUrl(BackendState state, BackendState.Room room) {
        return upStreamUrl(state, room, room.liveStreamType);
    }

    private static String upStreamUrl(BackendState state, BackendState.Room room, int type) {
        return "rtmp://127.0.0.1:1935/live/" + room.roomId + "?type=" + type + "&key=" + state.randomToken();
    }

    /** A user in the short form the room lists use. */
    static Map<String, Object> user(BackendState.Account a) {
        if (a == null) {
            return Reply.map();
        }
        return Reply.map("uid", String.valueOf(a.uid), "username", a.nickname, "avatar", a.avatar, "newGrade", a.grade);
    }

    /** The room in the form of liveapp/roomstatus, startlive and endlive (LivingRoomInfo). */
    static Map<String, Object> roomInfo(BackendState state, BackendState.Room room, int result) {
        BackendState.Account host = state.account(room.hostUid);
        return Reply.map(
                "result", result,
                "roomId", room.roomId,
                "userId", String.valueOf(room.hostUid),
                "userName", host == null ? "" : host.nickname,
                "domain", room.domain,
                "name", room.name,
                "title", room.title,
                "grade", host == null ? 0 : host.grade,
                "onlineCount", room.online.size(),
                "subscribeCount", room.subscribers.size(),
                "itemCount", (int) room.income,
                "cover", room.cover,
                "logo", host == null ? "" : host.avatar,
                "desc", room.title,
                "beginTime", room.live ? "/Date(" + room.beginTime + ")/" : "",
                "streamUri", "rtmp://127.0.0.1:1935/live/" + room.roomId,
                "upStreamUrl", room.upStreamUrl,
                "liveSourceType", room.liveSourceType,
                "liveStreamType", room.liveStreamType,
                "watchDirections", room.watchDirections,
                "address", room.address,
                "model", room.model,
                "device", 4,
                "playId", room.playId,
                "type", room.liveSourceType,
                "closed", false,
                "minTime", MIN_REPLAY_MINUTES);
    }
}
