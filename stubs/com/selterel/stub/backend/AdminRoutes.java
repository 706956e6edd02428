// Stand-in for the app's servers (backend stand-in, see Backend.java): room admin and mute endpoints.
package com.selterel.stub.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's room-management servers (setting, roomapicdn, a1, starapi hosts): a host
 * names and removes room admins (at most MAX_MANAGERS), and mutes and unmutes users; the room's
 * chat refuses a muted user's messages and the user lists mark admins.
 */
final class AdminRoutes {

    static final int MAX_MANAGERS = 10;
    /** roleId of a room admin and of a super (site) manager in room/RoomManagerIds */
    static final int ROLE_ADMIN = 1;
    static final int ROLE_SUPER = 64;
    /** the end (ms) of a mute that never ends */
    static final long PERMANENT = Long.MAX_VALUE;

    private AdminRoutes() {
    }

    static void register(BackendDispatcher.Routes r) {
        r.on("room/RoomManagerIds", ex -> {
            int roomId = ex.intParam("roomId", 0);
            List<Object> out = new ArrayList<>();
            if (roomId == 0) {
                for (int uid : ex.state.superManagers()) {
                    out.add(Reply.map("uid", uid, "roleId", ROLE_SUPER));
                }
            } else {
                BackendState.Room room = ex.state.room(roomId);
                if (room != null) {
                    for (int uid : room.managers) {
                        out.add(Reply.map("uid", uid, "roleId", ROLE_ADMIN));
                    }
                }
            }
            return Reply.json(out);
        });
        r.onPattern("[^/]+/setroommanager/roommanagers", ex -> {
            BackendState.Room room = roomAt(ex);
            List<Object> out = new ArrayList<>();
            if (room != null) {
                for (int uid : room.managers) {
                    BackendState.Account u = ex.state.account(uid);
                    out.add(Reply.map("Id", uid, "UserId", uid, "UserName", u == null ? "" : u.nickname,
                            "RoomId", room.roomId, "RoleId", ROLE_ADMIN, "Grade", u == null ? 0 : u.grade));
                }
            }
            return Reply.json(out);
        });
        r.onPattern("[^/]+/setroommanager/addmanager", ex -> Reply.text(String.valueOf(addManager(ex))));
        r.onPattern("[^/]+/setroommanager/deletemanager", ex -> Reply.text(String.valueOf(deleteManager(ex))));
        r.on("api/UserManage/BlockUser", ex -> {
            BackendState.Account a = ex.caller();
            BackendState.Room room = ex.state.room(ex.intParam("roomid", 0));
            BackendState.Account target = ex.state.account(ex.intParam("userId", 0));
            String error = a == null ? "not logged in" : room == null ? "no such room"
                    : target == null ? "no such user" : !mayManage(room, a) ? "not an admin of this room"
                    : target.uid == room.hostUid ? "the host cannot be muted" : null;
            if (error != null) {
                return Reply.json(Reply.map("success", false, "error", error, "hasBlock", false));
            }
            long seconds = ex.longParam("expiredSeconds", 86400);
            room.muted.put(target.uid, System.currentTimeMillis() + seconds * 1000);
            room.mutedBy.put(target.uid, a.uid);
            room.mutedSince.put(target.uid, System.currentTimeMillis());
            return Reply.json(Reply.map("success", true, "error", "", "uid", String.valueOf(target.uid),
                    "username", target.nickname, "hasBlock", true));
        });
        r.on("u/GetBlockedUserList", ex -> {
            BackendState.Room room = ex.state.room(ex.intParam("roomid", 0));
            int pageIndex = Math.max(ex.intParam("pageIndex", 1), 1);
            int pageSize = Math.max(ex.intParam("pageSize", 20), 1);
            // blockedType 1: the timed mutes, 2: the permanent ones
            boolean permanent = ex.intParam("blockedType", 1) == 2;
            List<Object> out = new ArrayList<>();
            int count = 0;
            if (room != null) {
                long now = System.currentTimeMillis();
                int skip = (pageIndex - 1) * pageSize;
                for (Map.Entry<Integer, Long> e : room.muted.entrySet()) {
                    if (e.getValue() <= now || permanent != (e.getValue() == PERMANENT)) {
                        continue;
                    }
                    count++;
                    if (skip-- > 0 || out.size() >= pageSize) {
                        continue;
                    }
                    BackendState.Account u = ex.state.account(e.getKey());
                    Integer by = room.mutedBy.get(e.getKey());
                    Long since = room.mutedSince.get(e.getKey());
                    out.add(Reply.map("id", e.getKey(), "userId", e.getKey(), "userName", u == null ? "" : u.nickname,
                            "roomId", room.roomId, "createTime", since == null ? 0 : since / 1000, "expiredTime", e.getValue() / 1000,
                            "status", 1, "operatorUserId", by == null ? 0 : by, "reason", "", "count", 1));
                }
            }
            return Reply.json(Reply.map("blockedUsers", out, "totalCount", count));
        });
        r.on("u/DeleteBlockedUser", ex -> {
            BackendState.Account a = ex.caller();
            BackendState.Room room = ex.state.room(ex.intParam("roomid", 0));
            int uid = ex.intParam("userId", 0);
            if (a == null || room == null || !mayManage(room, a)) {
                return Reply.json(Reply.map("success", false, "result", -1));
            }
            boolean removed = room.muted.remove(uid) != null;
            room.mutedBy.remove(uid);
            room.mutedSince.remove(uid);
            return Reply.json(Reply.map("success", removed, "result", removed ? 1 : 0));
        });
    }

    /** 1 done; -1 not the host; -2 no such user; -901 already an admin; -902 too many admins. */
    private static int addManager(Exchange ex) {
        BackendState.Account a = ex.caller();
        BackendState.Room room = roomAt(ex);
        BackendState.Account target = ex.state.account(ex.intParam("uid", 0));
        if (a == null || room == null || room.hostUid != a.uid) {
            return -1;
        }
        if (target == null || target.uid == room.hostUid) {
            return -2;
        }
        if (room.managers.contains(target.uid)) {
            return -901;
        }
        if (room.managers.size() >= MAX_MANAGERS) {
            return -902;
        }
        room.managers.add(target.uid);
        return 1;
    }

    private static int deleteManager(Exchange ex) {
        BackendState.Account a = ex.caller();
        BackendState.Room room = roomAt(ex);
        if (a == null || room == null || room.hostUid != a.uid) {
            return -1;
        }
        return room.managers.remove(ex.intParam("uid", 0)) ? 1 : -2;
    }

    /** The room that the path's first segment names: the app puts the room's domain there (its address's path). */
    private static BackendState.Room roomAt(Exchange ex) {
        for (BackendState.Room room : ex.state.rooms()) {
            if (room.domain.equalsIgnoreCase(ex.segment(0))) {
                return room;
            }
        }
        return ex.state.room(ChatRoutes.parseInt(ex.segment(0)));
    }

    static boolean mayManage(BackendState.Room room, BackendState.Account a) {
        return room.hostUid == a.uid || room.managers.contains(a.uid);
    }
}
