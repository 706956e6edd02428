// Stand-in for the app's servers (backend stand-in, see Backend.java): PK endpoints.
package com.selterel.stub.backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's PK servers (the eventapi host, the room chat and the PK websocket): a live
 * host invites a live friend or asks for a random match; the other accepts (or refuses); both get
 * the PK's channel (pkprepare, its keys AES-encrypted as each pipeline decrypts them), say they are
 * ready, and the PK runs for DURATION seconds (pkstart); gifts to either host during it move the
 * score (pkrank); then the result (pkend) and, after the review time, the close (pkfinal). A host
 * may stop it early (pkdiscontinue: the rival wins).
 */
final class PkRoutes {

    /** Seconds a PK runs, and the review (punishment) time after it. */
    static int DURATION = 300;
    static int REVIEW = 60;
    /** Seconds an invitation and the ready handshake wait. */
    static int INVITE_TIMEOUT = 30;

    /** The keys the two pipelines decrypt pkprepare's fields with (room chat, PK page). */
    private static final String CHAT_KEY = "REPLACE_WITH_KEY";
    private static final String PK_SOCKET_KEY = "AES_KEY_PLACEHOLDER";

    static final int MATCHED = 0;
    static final int PREPARING = 1;
    static final int RUNNING = 2;
    static final int REVIEW_TIME = 3;
    static final int ENDED = 4;

    /** One PK between two hosts. */
    static final class Pk {
        int pkId;
        int type;
        int mainUid;
        int[] uids = new int[2];
        int[] rooms = new int[2];
        long[] scores = new long[2];
        boolean[] ready = new boolean[2];
        int status = PREPARING;
        long beginTime;
        long reviewTime;
        String winner = "";
        Map<Integer, Map<Integer, Long>> givers = new LinkedHashMap<>();

        int side(int uid) {
            return uids[0] == uid ? 0 : uids[1] == uid ? 1 : -1;
        }
    }

    private static ScheduledExecutorService timer;

    private PkRoutes() {
    }

    static void register(BackendDispatcher.Routes r) {
        r.on("PK/InviteFriend", ex -> {
            BackendState.Account a = ex.caller();
            BackendState.Account friend = ex.state.account(ChatRoutes.parseInt(ex.param("friendId", "0")));
            int refusal = refusal(ex.state, a, friend);
            if (refusal != 0) {
                return Reply.envelope(refusal, refusalText(refusal), 0);
            }
            invites(ex.state).put(friend.uid, a.uid);
            post(ex.state, ex.state.room(friend.roomId), "pkinvite", Reply.map("user", pkUser(a), "time",
                    System.currentTimeMillis() / 1000), a.uid);
            return Reply.ok(friend.uid);
        });
        r.on("PK/AcceptFriendInvite", ex -> {
            BackendState.Account a = ex.caller();
            int inviter = ChatRoutes.parseInt(ex.param("friendId", "0"));
            if (a == null || !Integer.valueOf(inviter).equals(invites(ex.state).get(a.uid))) {
                return Reply.envelope(-5, "no invitation from this host", 0);
            }
            invites(ex.state).remove(a.uid);
            BackendState.Account other = ex.state.account(inviter);
            int refusal = refusal(ex.state, other, a);
            if (refusal != 0) {
                return Reply.envelope(refusal, refusalText(refusal), 0);
            }
            Pk pk = create(ex.state, other, a, 1);
            return Reply.ok(pk.pkId);
        });
        r.on("PK/RejectFriendInvite", ex -> {
            BackendState.Account a = ex.caller();
            int inviter = ChatRoutes.parseInt(ex.param("friendId", "0"));
            if (a == null || invites(ex.state).remove(a.uid) == null) {
                return Reply.envelope(-5, "no invitation from this host", 0);
            }
            BackendState.Account other = ex.state.account(inviter);
            if (other != null) {
                post(ex.state, ex.state.room(other.roomId), "pkinvitereject", Reply.map("user", pkUser(a),
                        "time", System.currentTimeMillis() / 1000), a.uid);
            }
            return Reply.ok(1);
        });
        r.on("PK/JoinFightPattern", ex -> {
            BackendState.Account a = ex.caller();
            if (a == null) {
                return Reply.envelope(-1, "not logged in", 0);
            }
            BackendState.Room room = ex.state.room(a.roomId);
            if (room == null || !room.live) {
                return Reply.envelope(-2, "start a live first", 0);
            }
            List<Integer> queue = queue(ex.state);
            for (int uid : new ArrayList<>(queue)) {
                BackendState.Account other = ex.state.account(uid);
                if (uid != a.uid && refusal(ex.state, other, a) == 0) {
                    queue.remove(Integer.valueOf(uid));
                    return Reply.ok(create(ex.state, other, a, 2).pkId);
                }
            }
            if (!queue.contains(a.uid)) {
                queue.add(a.uid);
            }
            return Reply.ok(0);
        });
        r.on("PK/CancelFightPattern", ex -> {
            BackendState.Account a = ex.caller();
            if (a != null) {
                queue(ex.state).remove(Integer.valueOf(a.uid));
            }
            return Reply.ok(null);
        });
        r.on("PK/ReadyToPK", ex -> {
            BackendState.Account a = ex.caller();
            Pk pk = pk(ex.state, ex.intParam("pkId", 0));
            if (a == null || pk == null || pk.side(a.uid) < 0) {
                return Reply.fail(-5, "no such PK");
            }
            if (pk.status == PREPARING) {
                pk.ready[pk.side(a.uid)] = true;
                if (pk.ready[0] && pk.ready[1]) {
                    start(ex.state, pk);
                }
            }
            return Reply.ok(null);
        });
        r.on("pk/stop", ex -> {
            BackendState.Account a = ex.caller();
            Pk pk = pk(ex.state, ex.intParam("pkId", 0));
            if (a == null || pk == null || pk.side(a.uid) < 0) {
                return Reply.fail(-5, "no such PK");
            }
            if (pk.status != ENDED) {
                pk.winner = String.valueOf(pk.uids[1 - pk.side(a.uid)]);
                pk.status = ENDED;
                Map<String, Object> msg = endMsg(pk);
                both(ex.state, pk, "pkdiscontinue", msg);
            }
            return Reply.ok(null);
        });
        r.on("pk/AgreeAgainInvite", ex -> {
            BackendState.Account a = ex.caller();
            BackendState.Account rival = ex.state.account(ChatRoutes.parseInt(ex.param("rivalUserId", "0")));
            int refusal = refusal(ex.state, a, rival);
            if (refusal != 0) {
                return Reply.fail(refusal, refusalText(refusal));
            }
            invites(ex.state).put(rival.uid, a.uid);
            post(ex.state, ex.state.room(rival.roomId), "pkinvite", Reply.map("user", pkUser(a),
                    "time", System.currentTimeMillis() / 1000, "again", true), a.uid);
            return Reply.ok(null);
        });
        r.on("PK/SetIsAgreeInvited", ex -> {
            BackendState.Account a = ex.caller();
            if (a == null) {
                return Reply.envelope(-1, "not logged in", 0);
            }
            a.acceptsPk = Boolean.parseBoolean(ex.param("isAgree", "true"));
            return Reply.ok(a.acceptsPk ? 1 : 0);
        });
        r.on("pk/GetIsAgreeInvite", ex -> {
            BackendState.Account a = ex.caller();
            return Reply.ok(a != null && a.acceptsPk);
        });
        r.on("PK/GetCanBeInvitedList", ex -> {
            List<Object> items = invitable(ex);
            return Reply.ok(Reply.map("items", items, "totalItems", items.size()));
        });
        r.on("PK/GetCanBeInvitedCount", ex -> Reply.ok(invitable(ex).size()));
        r.on("pk/SearchLiveAnchor", ex -> {
            // PkSearchResultEntity: live hosts by name, uid or room; inviteStatus 0 when the caller can't invite them
            BackendState.Account a = ex.caller();
            String content = ex.param("content", "").toLowerCase();
            List<Object> found = new ArrayList<>();
            for (BackendState.Room room : ex.state.rooms()) {
                BackendState.Account host = ex.state.account(room.hostUid);
                if (host != null && room.live && (host.nickname.toLowerCase().contains(content)
                        || String.valueOf(host.uid).equals(content) || String.valueOf(room.roomId).equals(content))) {
                    found.add(Reply.map("userId", String.valueOf(host.uid), "nickName", host.nickname,
                            "hostAvatar", host.avatar, "inviteStatus", refusal(ex.state, a, host) == 0 ? 1 : 0));
                }
            }
            return Reply.ok(Reply.map("searchResult", found));
        });
        r.on("pk/GetPkStatus", ex -> {
            BackendState.Room room = RoomRoutes.roomOf(ex);
            Pk pk = room == null ? null : current(ex.state, room.hostUid);
            if (pk == null) {
                return Reply.json(Reply.map("code", -1, "message", "no PK"));
            }
            List<Object> users = new ArrayList<>();
            for (int i = 0; i < 2; i++) {
                BackendState.Account u = ex.state.account(pk.uids[i]);
                users.add(Reply.map("uid", pk.uids[i], "userName", u.nickname, "avatar", u.avatar, "newGrade", u.grade,
                        "roomId", pk.rooms[i], "roomGrade", u.grade));
            }
            return Reply.ok(Reply.map("pkId", pk.pkId, "pkStatus", pk.status, "pkType", pk.type, "pkLiveType", 1,
                    "beginTime", pk.beginTime, "duration", DURATION, "reviewTime", pk.reviewTime,
                    "reviewDuration", REVIEW, "finishType", 0, "punishment", "", "winnerUId", pk.winner,
                    "userIds", pk.uids[0] + "," + pk.uids[1], "userList", users));
        });
        r.on("pk/GetPkRankInfo", ex -> {
            Pk pk = pk(ex.state, ChatRoutes.parseInt(ex.param("pkId", "0")));
            return pk == null ? Reply.fail(-5, "no such PK") : Reply.ok(Reply.map("rankList", rankList(ex.state, pk)));
        });
        r.on("pk/SetPkHeartBeat", ex -> Reply.json(Reply.map("code", 0, "message", "ok")));
        r.on("pk/GetPkPullStreamUrl", ex -> {
            int origin = ex.intParam("roomIdOrigin", 0);
            int merge = ex.intParam("roomIdMerge", 0);
            List<Object> lines = Reply.list(Reply.map("lineType", 1, "playLiveStreamType", 1, "urls", Reply.list(
                    Reply.map("ext", "flv", "rateLevel", 3, "resolution", "720p",
                            "securityUrl", "rtmp://127.0.0.1:1935/live/pk-" + origin + "-" + merge))));
            return Reply.json(Reply.map("defaultLine", 1, "defaultRateLevel", 3, "pushLiveStreamType", 1,
                    "pkPlayLines", lines, "playLines", lines));
        });
        r.on("PK/GetMyPkSummary", ex -> {
            BackendState.Account a = ex.caller();
            int total = 0;
            int won = 0;
            double income = 0;
            for (Pk pk : all(ex.state)) {
                int side = a == null ? -1 : pk.side(a.uid);
                if (side >= 0 && pk.status >= REVIEW_TIME) {
                    total++;
                    income += pk.scores[side];
                    if (pk.winner.equals(String.valueOf(a.uid))) {
                        won++;
                    }
                }
            }
            return Reply.ok(Reply.map("totalIncome", income, "totalNumber", total, "winPercent", total == 0 ? 0.0 : won * 100.0 / total));
        });
        r.on("PK/GetMyPkList", ex -> {
            BackendState.Account a = ex.caller();
            List<Object> items = new ArrayList<>();
            for (Pk pk : all(ex.state)) {
                int side = a == null ? -1 : pk.side(a.uid);
                if (side < 0 || pk.status < REVIEW_TIME) {
                    continue;
                }
                BackendState.Account rival = ex.state.account(pk.uids[1 - side]);
                int result = pk.winner.isEmpty() ? 0 : pk.winner.equals(String.valueOf(a.uid)) ? 1 : 2;
                items.add(0, Reply.map("pkResult", result, "isSubscribe", a.follows.contains(rival.uid) ? 1 : 0,
                        "mySubscribe", a.follows.contains(rival.uid) ? 1 : 0, "userInfo", pkUser(rival)));
            }
            return Reply.ok(Reply.map("items", items, "totalItems", items.size()));
        });
    }

    /** 0 when the inviter may PK the friend now, else why not. */
    private static int refusal(BackendState state, BackendState.Account inviter, BackendState.Account friend) {
        if (inviter == null) {
            return -1;
        }
        if (friend == null || friend.uid == inviter.uid) {
            return -2;
        }
        BackendState.Room mine = state.room(inviter.roomId);
        BackendState.Room theirs = state.room(friend.roomId);
        if (mine == null || !mine.live || theirs == null || !theirs.live) {
            return -3;
        }
        if (!friend.acceptsPk) {
            return -4;
        }
        if (current(state, inviter.uid) != null || current(state, friend.uid) != null) {
            return -6;
        }
        return 0;
    }

    private static String refusalText(int code) {
        switch (code) {
            case -1: return "not logged in";
            case -2: return "no such host";
            case -3: return "both hosts must be live";
            case -4: return "this host does not accept PK invitations";
            default: return "a PK is already running";
        }
    }

    private static Pk create(BackendState state, BackendState.Account main, BackendState.Account other, int type) {
        Pk pk = new Pk();
        pk.pkId = (int) state.nextId();
        pk.type = type;
        pk.mainUid = main.uid;
        pk.uids = new int[]{main.uid, other.uid};
        pk.rooms = new int[]{main.roomId, other.roomId};
        pks(state).put(pk.pkId, pk);
        if (type == 2) {
            // a random match: the host who joined the queue is answered first (the screen opens the PK page,
            // loading), and both get the PK's channel a moment later
            pk.status = MATCHED;
            schedule(state, pk.pkId, MATCHED, 1);
        } else {
            prepare(state, pk);
        }
        return pk;
    }

    /** Both hosts get the PK's channel (pkprepare) and INVITE_TIMEOUT seconds to say they are ready. */
    private static void prepare(BackendState state, Pk pk) {
        pk.status = PREPARING;
        for (int i = 0; i < 2; i++) {
            BackendState.Account me = state.account(pk.uids[i]);
            BackendState.Account rival = state.account(pk.uids[1 - i]);
            String channel = "pk" + pk.pkId;
            String channelKey = state.randomToken();
            String merge = "rtmp://127.0.0.1:1935/live/pk-" + pk.rooms[i] + "-" + pk.rooms[1 - i];
            String origin = "rtmp://127.0.0.1:1935/live/" + pk.rooms[i];
            Map<String, Object> common = Reply.map("pkId", pk.pkId, "inviteType", String.valueOf(pk.type),
                    "mainUserId", pk.mainUid, "rivalRoomId", pk.rooms[1 - i], "rivalRoomGrade", rival.grade,
                    "user", pkUser(rival));
            Map<String, Object> chat = new LinkedHashMap<>(common);
            Map<String, Object> socket = new LinkedHashMap<>(common);
            String[][] fields = {{"channelName", channel}, {"channelKey", channelKey}, {"pushMergeUrl", merge}, {"pushOriginUrl", origin}};
            for (String[] f : fields) {
                // in a random match the host's PK page is already open (loading): the screen hands the room
                // chat's message on to the page, whose parser reads it as it reads the PK websocket's
                chat.put(f[0] + "AES", encrypt(f[1], pk.type == 2 ? PK_SOCKET_KEY : CHAT_KEY));
                socket.put(f[0] + "AES", encrypt(f[1], PK_SOCKET_KEY));
            }
            BackendState.Room room = state.room(pk.rooms[i]);
            state.post(room, "pkprepare", chat, me.uid, true);
            state.sockets().deliverPk(room.roomId, Reply.map("type", "pkprepare", "msg", socket));
        }
        schedule(state, pk.pkId, PREPARING, INVITE_TIMEOUT);
    }

    private static void start(BackendState state, Pk pk) {
        pk.status = RUNNING;
        pk.beginTime = System.currentTimeMillis() / 1000;
        both(state, pk, "pkstart", Reply.map("pkId", pk.pkId, "duration", DURATION, "startTime", pk.beginTime,
                "message", "PK started"));
        schedule(state, pk.pkId, RUNNING, DURATION);
    }

    /** Moves the PK on when its time is up (called by the timer, under the state's lock). */
    private static void advance(BackendState state, int pkId, int expected) {
        Pk pk = pk(state, pkId);
        if (pk == null || pk.status != expected) {
            return;
        }
        if (expected == MATCHED) {
            prepare(state, pk);
        } else if (expected == PREPARING) {
            pk.status = ENDED;
            both(state, pk, "pkreadytimeout", Reply.map("pkId", pk.pkId, "message", "the rival was not ready"));
        } else if (expected == RUNNING) {
            pk.status = REVIEW_TIME;
            pk.reviewTime = System.currentTimeMillis() / 1000;
            pk.winner = pk.scores[0] == pk.scores[1] ? "" : String.valueOf(pk.uids[pk.scores[0] > pk.scores[1] ? 0 : 1]);
            both(state, pk, "pkend", endMsg(pk));
            schedule(state, pk.pkId, REVIEW_TIME, REVIEW);
        } else if (expected == REVIEW_TIME) {
            pk.status = ENDED;
            both(state, pk, "pkfinal", Reply.map("pkId", pk.pkId, "message", "PK over"));
        }
    }

    /** Ends the running phase now (tests don't wait DURATION seconds). */
    static void finishNow(BackendState state, int pkId) {
        synchronized (state) {
            Pk pk = pk(state, pkId);
            if (pk != null) {
                advance(state, pkId, pk.status);
            }
        }
    }

    /** Counts a gift to a host in a running PK towards the host's side. */
    static void onGift(BackendState state, BackendState.Room room, BackendState.Account sender, long value) {
        Pk pk = current(state, room.hostUid);
        if (pk == null || pk.status != RUNNING) {
            return;
        }
        int side = pk.side(room.hostUid);
        pk.scores[side] += value;
        Map<Integer, Long> g = pk.givers.get(side);
        if (g == null) {
            g = new LinkedHashMap<>();
            pk.givers.put(side, g);
        }
        g.put(sender.uid, g.getOrDefault(sender.uid, 0L) + value);
        both(state, pk, "pkrank", Reply.map("pkId", pk.pkId, "rankList", rankList(state, pk)));
    }

    private static List<Object> rankList(BackendState state, Pk pk) {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            List<Object> users = new ArrayList<>();
            Map<Integer, Long> g = pk.givers.get(i);
            if (g != null) {
                for (Map.Entry<Integer, Long> e : g.entrySet()) {
                    BackendState.Account u = state.account(e.getKey());
                    users.add(Reply.map("userId", String.valueOf(e.getKey()), "userName", u == null ? "" : u.nickname,
                            "userImage", u == null ? "" : u.avatar, "point", e.getValue(), "newGrade", u == null ? 0 : u.grade));
                }
            }
            out.add(Reply.map("pkId", String.valueOf(pk.pkId), "roomId", String.valueOf(pk.rooms[i]),
                    "uid", pk.uids[i], "allPoint", pk.scores[i], "userList", users));
        }
        return out;
    }

    private static Map<String, Object> endMsg(Pk pk) {
        return Reply.map("pkId", pk.pkId, "winner", pk.winner, "reviewTime", pk.reviewTime, "reviewDuration", REVIEW,
                "result", Reply.list(Reply.map("userId", pk.uids[0], "score", pk.scores[0]),
                        Reply.map("userId", pk.uids[1], "score", pk.scores[1])));
    }

    private static void both(BackendState state, Pk pk, String type, Map<String, Object> msg) {
        for (int i = 0; i < 2; i++) {
            post(state, state.room(pk.rooms[i]), type, msg, pk.uids[i]);
        }
    }

    /** A PK message goes out on the room chat and on the room's PK websocket. */
    private static void post(BackendState state, BackendState.Room room, String type, Map<String, Object> msg, int uid) {
        if (room == null) {
            return;
        }
        state.post(room, type, msg, uid, true);
        state.sockets().deliverPk(room.roomId, Reply.map("type", type, "msg", msg));
    }

    private static Map<String, Object> pkUser(BackendState.Account a) {
        return Reply.map("uid", a.uid, "username", a.nickname, "nickName", a.nickname, "avatar", a.avatar,
                "newGrade", a.grade, "sex", a.sex, "status", 1, "roomId", a.roomId);
    }

    private static List<Object> invitable(Exchange ex) {
        BackendState.Account a = ex.caller();
        List<Object> items = new ArrayList<>();
        for (BackendState.Account host : ex.state.accounts()) {
            if (a != null && refusal(ex.state, a, host) == 0) {
                Map<String, Object> u = pkUser(host);
                u.put("key", String.valueOf(host.uid));
                u.put("currentTime", System.currentTimeMillis());
                u.put("inviteStatus", 1);
                items.add(u);
            }
        }
        return items;
    }

    static String encrypt(String text, String key) {
        StringBuilder k = new StringBuilder(key);
        while (k.length() < 16) {
            k.append('0');
        }
        k.setLength(16);
        try {
            // PKCS#5 and PKCS#7 padding are the same for AES's 16-byte blocks
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k.toString().getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<Integer, Pk> pks(BackendState state) {
        Object o = state.pk().get("pks");
        if (o == null) {
            o = new LinkedHashMap<Integer, Pk>();
            state.pk().put("pks", o);
        }
        return (Map<Integer, Pk>) o;
    }

    /** invited host -> inviting host */
    @SuppressWarnings("unchecked")
    private static Map<Integer, Integer> invites(BackendState state) {
        Object o = state.pk().get("invites");
        if (o == null) {
            o = new LinkedHashMap<Integer, Integer>();
            state.pk().put("invites", o);
        }
        return (Map<Integer, Integer>) o;
    }

    /** hosts waiting for a random match */
    @SuppressWarnings("unchecked")
    private static List<Integer> queue(BackendState state) {
        Object o = state.pk().get("queue");
        if (o == null) {
            o = new ArrayList<Integer>();
            state.pk().put("queue", o);
        }
        return (List<Integer>) o;
    }

    private static List<Pk> all(BackendState state) {
        return new ArrayList<>(pks(state).values());
    }

    private static Pk pk(BackendState state, int pkId) {
        return pks(state).get(pkId);
    }

    /** The host's PK that has not ended, or null. */
    static Pk current(BackendState state, int uid) {
        for (Pk pk : pks(state).values()) {
            if (pk.status != ENDED && pk.side(uid) >= 0) {
                return pk;
            }
        }
        return null;
    }

    private static synchronized void schedule(final BackendState state, final int pkId, final int expected, int seconds) {
        if (timer == null) {
            timer = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "backend-pk-timer");
                    t.setDaemon(true);
                    return t;
                }
            });
        }
        timer.schedule(new Runnable() {
            @Override
            public void run() {
                synchronized (state) {
                    advance(state, pkId, expected);
                }
            }
        }, seconds, TimeUnit.SECONDS);
    }
}
