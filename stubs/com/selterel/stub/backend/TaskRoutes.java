// Stand-in for the app's servers (backend stand-in, see Backend.java): room task endpoints.
package com.selterel.stub.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the app's room-task servers (tasku, eventapi, liveapi, mservice, userapi hosts): the
 * host's live missions and the birthday event (progress computed from the live's gifts, chat and
 * time, and announced to the room as gifts move it), the gift envelope a viewer draws from, and
 * viewer interaction (a viewer's request, the host's accept or reject, the video channel).
 */
final class TaskRoutes {

    /** Gifts with this name open an envelope of ENVELOPE_PARTS flowers in the room. */
    static final String ENVELOPE_GIFT = "rocket";
    static final int ENVELOPE_PARTS = 5;
    /** The birthday event counts this gift (the app's birthday cake), BIRTHDAY_STEP a stage. */
    static final String BIRTHDAY_GIFT = "cake2017";
    static final String BIRTHDAY_CARD = "card2017";
    static final int BIRTHDAY_STEP = 10;
    /** Seconds between a video interaction's heartbeats (the answer gives milliseconds). */
    static final int HEARTBEAT_SECONDS = 10;

    private TaskRoutes() {
    }

    static void register(BackendDispatcher.Routes r) {
        r.on("missionhost/status", ex -> {
            // HostMissionEntity: the tasks; this server gives no rewards for them
            Map<String, Object> m = missions(ex.state, hostOf(ex));
            return Reply.json(Reply.map("tasks", m.get("tasks"), "rewards", Reply.map("host", Reply.list(), "user", Reply.list())));
        });
        r.on("missionhost/getstep", ex -> {
            Map<String, Object> m = missions(ex.state, hostOf(ex));
            return Reply.json(Reply.map("stage", m.get("stage"), "progress", m.get("progress"), "day", today()));
        });
        r.on("birthday/getstep", ex -> {
            BackendState.Account host = hostOf(ex);
            return Reply.json(birthdayStep(ex.state, host == null ? null : ex.state.room(host.roomId)));
        });
        r.on("birthday/getskill", ex -> {
            BackendState.Account host = hostOf(ex);
            BackendState.Room room = host == null ? null : ex.state.room(host.roomId);
            return Reply.json(Reply.map("room_id", room == null ? "" : String.valueOf(room.roomId),
                    "room_name", room == null ? "" : room.name,
                    "total_gift_cnt", room == null ? "0" : String.valueOf(room.income),
                    "total_play_cnt", room == null ? "0" : String.valueOf(room.playId)));
        });
        r.on("birthday/getbirthdayItem", ex -> {
            // the wishes shown as the host's birthday animation plays: who gave the room what in this live
            BackendState.Account host = hostOf(ex);
            BackendState.Room room = host == null ? null : ex.state.room(host.roomId);
            List<Object> gifts = new ArrayList<>();
            for (long[] rec : ex.state.giftRecords()) {
                if (room != null && rec[1] == room.roomId && rec[0] >= room.beginTime) {
                    BackendState.Account from = ex.state.account((int) rec[2]);
                    BackendState.Gift g = ex.state.gift((int) rec[3]);
                    gifts.add(Reply.map("username", from == null ? "" : from.nickname,
                            "content", rec[4] + " x " + (g == null ? "" : g.title)));
                }
            }
            return Reply.json(Reply.map("gifts", gifts));
        });
        // code: 0 drawn, 100018 no such envelope, 350004 drawn before, 350001 nothing left
        r.on("redenvelope/geedrawV2", ex -> {
            BackendState.Account a = ex.caller();
            Map<String, Object> env = ex.state.envelopes().get(ex.param("id", ""));
            if (a == null || env == null) {
                return Reply.json(Reply.map("code", a == null ? 10 : 100018, "data", Reply.map("result", a == null ? -1 : -2)));
            }
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> draws = (List<Map<String, Object>>) env.get("draws");
            for (Map<String, Object> d : draws) {
                if (String.valueOf(a.uid).equals(d.get("userId"))) {
                    return Reply.json(Reply.map("code", 350004, "data", Reply.map("result", 2, "redEnvelopeId", env.get("id"))));
                }
            }
            int left = ((Number) env.get("left")).intValue();
            if (left <= 0) {
                return Reply.json(Reply.map("code", 350001, "data", Reply.map("result", 0, "redEnvelopeId", env.get("id"))));
            }
            env.put("left", left - 1);
            BackendState.Gift flower = ex.state.giftByName("flower");
            a.inventory.put("flower", a.inventory.getOrDefault("flower", 0) + 1);
            Map<String, Object> content = Reply.map("count", 1, "itemId", flower == null ? 0 : flower.id, "name", "flower",
                    "title", flower == null ? "Flower" : flower.title, "giftUrl", "");
            Map<String, Object> draw = Reply.map("avatar", a.avatar, "count", 1, "itemId", content.get("itemId"),
                    "name", "flower", "title", content.get("title"), "userId", String.valueOf(a.uid), "userName", a.nickname,
                    "stealthy", Reply.map("isHide", false));
            draws.add(draw);
            return Reply.json(Reply.map("code", 0, "data", Reply.map("result", 1, "redEnvelopeId", env.get("id"),
                    "content", content, "user", env.get("user"))));
        });
        r.on("redenvelope/detail", ex -> {
            Map<String, Object> env = ex.state.envelopes().get(ex.param("id", ""));
            if (env == null) {
                return Reply.json(Reply.map("result", -2, "redEnvelopeId", 0));
            }
            return Reply.json(Reply.map("result", 1, "redEnvelopeId", env.get("id"), "content", env.get("draws"),
                    "user", env.get("user")));
        });
        r.on("room/GetCustomInteractives", ex -> {
            BackendState.Account a = ex.caller();
            BackendState.Room room = a == null ? null : ex.state.room(a.roomId);
            List<Object> on = new ArrayList<>();
            List<Object> off = new ArrayList<>();
            for (Map<String, Object> item : ex.state.interactives()) {
                boolean enabled = a != null && a.interactives.contains(((Number) item.get("id")).intValue());
                (enabled ? on : off).add(interactBean(room, item, enabled));
            }
            return Reply.ok(Reply.map("code", 0, "enabledDatas", on, "noEnabledDatas", off));
        });
        r.on("room/SaveCustomInteractive", ex -> {
            BackendState.Account a = ex.caller();
            if (a == null) {
                return Reply.fail(-1, "not logged in");
            }
            int id = ex.intParam("interactiveId", 0);
            if (ex.intParam("type", 1) == 1) {
                a.interactives.add(id);
            } else {
                a.interactives.remove(id);
            }
            return Reply.ok(null);
        });
        r.on("room/GetUserInteractives", ex -> {
            // the interactions the room's host offers, each with its waiting requests
            BackendState.Room room = RoomRoutes.roomOf(ex);
            BackendState.Account host = room == null ? null : ex.state.account(room.hostUid);
            List<Object> datas = new ArrayList<>();
            for (Map<String, Object> item : ex.state.interactives()) {
                if (host != null && host.interactives.contains(((Number) item.get("id")).intValue())) {
                    datas.add(interactBean(room, item, true));
                }
            }
            return Reply.ok(Reply.map("datas", datas));
        });
        r.on("Room/GetInteractivesInviteUsers", ex -> {
            BackendState.Account a = ex.caller();
            BackendState.Room room = a == null ? null : ex.state.room(a.roomId);
            int id = ex.intParam("interactiveId", 0);
            List<Object> out = new ArrayList<>();
            if (room != null) {
                for (Map<String, Object> inv : room.invites) {
                    // waiting requests and accepted ones (hostHandleType 1), which the host links from the list
                    if (((Number) inv.get("hostInteractiveId")).intValue() == id
                            && ("waiting".equals(inv.get("state")) || "accepted".equals(inv.get("state")))) {
                        out.add(inv);
                    }
                }
            }
            return Reply.ok(out);
        });
        r.on("room/HostRecept", ex -> answerInvite(ex, "accepted", "interactivechange"));
        r.on("room/HostReject", ex -> answerInvite(ex, "rejected", "interactiveinvitereject"));
        r.on("facetime/createChannel", ex -> {
            Map<String, Object> inv = invite(ex, ex.intParam("inviteId", 0));
            if (inv == null || !"accepted".equals(inv.get("state"))) {
                return Reply.fail(-2, "no accepted request");
            }
            inv.put("channel", "facetime" + inv.get("inviteId"));
            inv.put("channelKey", ex.state.randomToken());
            inv.put("linkId", String.valueOf(ex.state.nextId()));
            return Reply.ok(Reply.map("code", 0, "channelName", inv.get("channel"), "channelKey", inv.get("channelKey"),
                    "linkId", inv.get("linkId"), "inviteId", inv.get("inviteId")));
        });
        r.on("facetime/heartbeat", ex -> {
            Map<String, Object> inv = invite(ex, ex.intParam("inviteId", 0));
            return inv == null ? Reply.fail(-2, "no such channel")
                    : Reply.ok(Reply.map("interval", HEARTBEAT_SECONDS * 1000));
        });
        r.on("facetime/leaveChannel", ex -> {
            Map<String, Object> inv = invite(ex, ex.intParam("inviteId", 0));
            if (inv == null) {
                return Reply.fail(-2, "no such channel");
            }
            inv.put("state", "left");
            BackendState.Room room = ex.state.room(ex.intParam("roomId", 0));
            if (room != null) {
                ex.state.post(room, "facetime_leave", Reply.map("inviteId", inv.get("inviteId")), 0, true);
            }
            return Reply.ok(null);
        });
        // the online notice the app signs (field plu): who is on which room
        r.on("online/otv2", ex -> {
            BackendState.Account a = ex.caller();
            return Reply.json(Reply.map("code", a == null ? -1 : 0, "message", ex.param("plu", "").isEmpty() ? "unsigned" : "ok"));
        });
    }

    /**
     * Called for each gift (number of them): announces the host's mission step (mh-step) and, for the
     * birthday gift, the birthday step (bd-step) and a stage it completed (bd-achieved), and opens an
     * envelope when the envelope gift is sent.
     */
    static void onGift(BackendState state, BackendState.Room room, BackendState.Account sender, BackendState.Gift gift, int number) {
        Map<String, Object> m = missions(state, state.account(room.hostUid));
        state.post(room, "mh-step", Reply.map("stage", m.get("stage"), "progress", m.get("progress"), "day", today()),
                sender.uid, true);
        if (BIRTHDAY_GIFT.equals(gift.name)) {
            Map<String, Object> step = birthdayStep(state, room);
            state.post(room, "bd-step", step, sender.uid, true);
            // a stage (of the 3) these cakes completed
            long cakes = room.weekGifts.getOrDefault(gift.id, 0L);
            long done = Math.min(cakes / BIRTHDAY_STEP, 3);
            if (done > Math.min((cakes - number) / BIRTHDAY_STEP, 3)) {
                state.post(room, "bd-achieved", Reply.map("roomId", room.roomId, "roomName", room.name,
                        "roomDomain", room.domain, "mission", Reply.map("id", (int) done, "name", "Birthday stage " + done,
                                "stage", (int) done, "day", step.get("day"), "progress", 100, "step", BIRTHDAY_STEP)),
                        sender.uid, true);
            }
        }
        if (!ENVELOPE_GIFT.equals(gift.name)) {
            return;
        }
        String id = String.valueOf(state.nextId());
        Map<String, Object> env = Reply.map("id", Integer.parseInt(id), "left", ENVELOPE_PARTS,
                "user", RoomRoutes.user(sender), "draws", new ArrayList<Map<String, Object>>());
        state.envelopes().put(id, env);
        // type 5: a gift envelope of the room (the app shows no other type); open: when it may be
        // drawn (ms), at once; status 1: it can be drawn
        long now = System.currentTimeMillis();
        state.post(room, "redEnvelope", Reply.map("id", id, "redEnvelopeId", id, "user", RoomRoutes.user(sender),
                "count", ENVELOPE_PARTS, "time", now / 1000, "type", 5, "level", 1, "status", 1,
                "open", String.valueOf(now)), sender.uid, true);
    }

    /**
     * The birthday event's step: every BIRTHDAY_STEP cakes of the week make a stage, up to 3; step
     * is the stage's cakes so far, progress their percentage of BIRTHDAY_STEP.
     */
    private static Map<String, Object> birthdayStep(BackendState state, BackendState.Room room) {
        long cakes = 0;
        BackendState.Gift cake = state.giftByName(BIRTHDAY_GIFT);
        if (room != null && cake != null) {
            cakes = room.weekGifts.getOrDefault(cake.id, 0L);
        }
        int stage = (int) Math.min(cakes / BIRTHDAY_STEP + 1, 3);
        int inStage = (int) Math.min(cakes - (stage - 1) * BIRTHDAY_STEP, BIRTHDAY_STEP);
        return Reply.map("stage", stage, "progress", inStage * 100 / BIRTHDAY_STEP,
                "step", inStage, "day", today(), "roomId", room == null ? 0 : room.roomId);
    }

    private static Reply answerInvite(Exchange ex, String state, String type) {
        BackendState.Account a = ex.caller();
        Map<String, Object> inv = invite(ex, ex.intParam("inviteId", 0));
        if (a == null || inv == null || !"waiting".equals(inv.get("state"))) {
            return Reply.fail(-2, "no such request");
        }
        inv.put("state", state);
        inv.put("hostHandleType", "accepted".equals(state) ? 1 : 2);
        BackendState.Room room = ex.state.room(a.roomId);
        ex.state.post(room, type, Reply.map("inviteId", inv.get("inviteId"), "user", inv.get("userInfo"), "state", state),
                a.uid, true);
        return Reply.ok(null);
    }

    private static Map<String, Object> invite(Exchange ex, int inviteId) {
        for (BackendState.Room room : ex.state.rooms()) {
            for (Map<String, Object> inv : room.invites) {
                if (((Number) inv.get("inviteId")).intValue() == inviteId) {
                    return inv;
                }
            }
        }
        return null;
    }

    /** An interaction as InteractBean reads it, with the room's waiting requests for it. */
    private static Map<String, Object> interactBean(BackendState.Room room, Map<String, Object> item, boolean enabled) {
        int id = ((Number) item.get("id")).intValue();
        int waiting = 0;
        if (room != null) {
            for (Map<String, Object> inv : room.invites) {
                if (((Number) inv.get("hostInteractiveId")).intValue() == id && "waiting".equals(inv.get("state"))) {
                    waiting++;
                }
            }
        }
        return Reply.map("hostInteractiveId", id, "hostInteractiveKinds", ((Number) item.get("kinds")).intValue(), "title", item.get("title"),
                "description", item.get("title"), "inviteCount", waiting, "enable", enabled);
    }

    /** The day as yyyyMMdd: the task rings start again each day. */
    private static int today() {
        return Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date()));
    }

    private static BackendState.Account hostOf(Exchange ex) {
        BackendState.Account host = ex.state.account(ex.intParam("userId", 0));
        return host != null ? host : ex.caller();
    }

    /** The host's missions in the current live, computed from what the room holds. */
    private static Map<String, Object> missions(BackendState state, BackendState.Account host) {
        BackendState.Room room = host == null ? null : state.room(host.roomId);
        long income = room == null ? 0 : room.income;
        long minutes = room == null || !room.live ? 0 : (System.currentTimeMillis() - room.beginTime) / 60000;
        long chats = 0;
        if (room != null) {
            for (BackendState.Message m : room.log) {
                if ("chat".equals(m.type) && m.time >= room.beginTime) {
                    chats++;
                }
            }
        }
        List<Object> tasks = Reply.list(
                task("Receive 100 beans", income, 100),
                task("Stay live for 30 minutes", minutes, 30),
                task("Get 10 chat messages", chats, 10));
        int done = 0;
        for (Object t : tasks) {
            if (((Map<?, ?>) t).get("achieve").equals(((Map<?, ?>) t).get("require"))) {
                done++;
            }
        }
        return Reply.map("stage", done, "progress", done * 100 / tasks.size(), "tasks", tasks);
    }

    /** A task as HostMissionEntity reads it: achieve is how far it got, require its goal. */
    private static Map<String, Object> task(String title, long progress, long require) {
        return Reply.map("title", title, "description", title, "icon", "", "achieve", (int) Math.min(progress, require),
                "require", (int) require);
    }
}
