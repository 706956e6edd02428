// Stand-in for the app's servers (backend stand-in, see Backend.java): account, login and profile endpoints.
package com.selterel.stub.backend;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's account servers (login, userapi, a4 and device hosts): log in with an
 * account and its password, the session cookies, the profile, the kick-out check, the live
 * permission, the agreement, the account upgrade, SMS codes, password reset, user cards.
 */
final class AccountRoutes {

    /** How often (seconds) the app may ask again about the account upgrade. */
    static final long UPGRADE_PROMPT_SECONDS = 86400;

    private AccountRoutes() {
    }

    static void register(BackendDispatcher.Routes r) {
        r.on("lz/login", AccountRoutes::login);
        r.on("sn/login", ex -> {
            // the Suning tab names the account "phone"
            BackendState.Account a = ex.state.accountByName(ex.param("phone"));
            if (a == null || !a.password.equals(ex.param("password"))) {
                return Reply.fail(3, "wrong account or password");
            }
            return session(ex, a, Reply.ok(null));
        });
        r.on("mobile/login", ex -> Reply.json(passport(false, 1, "third-party login is not available")));
        r.on("sn/checkNeedLoginVerifyCode", ex -> Reply.ok(Reply.map(
                "enablePicVerifyCode", false, "enableSlideVerifyCode", false)));
        r.on("sslserver/device/binding.do", ex -> {
            String seed = ex.param("androidId", "") + ex.param("imei", "") + ex.param("mac", "");
            return Reply.json(Reply.map("success", true, "key", "dev" + Integer.toHexString(seed.hashCode())));
        });
        r.on("user/getcurrentuserprofile", ex -> {
            BackendState.Account a = ex.caller();
            if (a == null) {
                return Reply.status(401, "not logged in");
            }
            return Reply.json(profile(ex.state, a));
        });
        r.on("passport/verifyLoginStatus", ex -> {
            // "0" for a live session; "4002" when the session was closed (logged in elsewhere)
            String token = ex.cookie("p1u_id");
            boolean kicked = token != null && ex.caller() == null;
            return Reply.json(Reply.map("code", kicked ? "4002" : "0",
                    "displayMessage", kicked ? "Your account was logged in on another device" : ""));
        });
        r.on("liveapp/hdapppermission", ex -> {
            BackendState.Account a = ex.caller();
            int result = a == null ? -1 : a.roomId == 0 ? -11 : !a.canLive ? -3 : 1;
            return Reply.json(Reply.map("result", result));
        });
        r.on("user/agreement", ex -> Reply.json(Reply.map("code", 0, "message", "ok", "data", Reply.list(
                Reply.map("id", "1", "name", "User agreement", "link", "http://userapi.streamhub.example/user/agreementpage?id=1"),
                Reply.map("id", "2", "name", "Privacy policy", "link", "http://userapi.streamhub.example/user/agreementpage?id=2")))));
        r.on("user/agreementpage", ex -> Reply.text("<html><body><h1>"
                + ("2".equals(ex.param("id")) ? "Privacy policy" : "User agreement") + "</h1></body></html>"));
        r.on("user/agreeagreement", ex -> {
            BackendState.Account a = ex.caller();
            if (a == null) {
                return Reply.status(401, "not logged in");
            }
            a.agreedAgreement = true;
            return Reply.json(Reply.map("code", 0, "message", "ok"));
        });
        // the account-upgrade prompt: open (status 1) to a guest account that has an upgrade reward on offer
        r.on("config/upgrade", ex -> {
            BackendState.Account a = ex.caller();
            boolean offered = a != null && a.bindStatus == 0 && a.upgradeReward != null;
            return Reply.ok(Reply.map(
                    "prompt", Reply.map("interval", UPGRADE_PROMPT_SECONDS, "status", offered ? 1 : 0),
                    "reward", offered ? a.upgradeReward : Reply.map("days", 0, "icon", "", "vip", 0)));
        });
        // the upgrade binds the guest account (the profile's bindStatus 1) and grants the reward's VIP;
        // an account that is bound already gets 206
        r.on("user/upgrade", ex -> {
            BackendState.Account a = ex.caller();
            if (a != null && a.bindStatus != 0) {
                return Reply.fail(206, "the account is bound already");
            }
            if (a != null) {
                a.bindStatus = 1;
                if (a.upgradeReward != null) {
                    a.vipType = a.upgradeReward.vip;
                }
            }
            return Reply.ok(Reply.map("userId", a == null ? 0 : a.uid, "aliasName", a == null ? "" : a.nickname,
                    "deviceId", ex.param("deviceId", ""), "createChannel", ex.param("snChannel", ""),
                    "forceUpdate", false, "targetUrl", "", "ticket", "", "ip", "127.0.0.1"));
        });
        // SMS codes: made here, kept by phone, checked by the verify calls
        r.on("lz/sendSMS", ex -> {
            String phone = ex.param("phone", "");
            if (phone.isEmpty()) {
                return Reply.fail(2, "phone number missing");
            }
            sendCode(ex, phone);
            return Reply.ok(null);
        });
        r.on("mobile/seccode", ex -> {
            String phone = ex.param("phone", "");
            if (phone.isEmpty()) {
                return Reply.json(passport(false, 2, "phone number missing"));
            }
            sendCode(ex, phone);
            return Reply.json(passport(true, 0, ""));
        });
        r.on("lz/verifySMSCode", ex -> codeMatches(ex) ? Reply.ok(null) : Reply.fail(7, "wrong verification code"));
        r.on("mobile/verify", ex -> Reply.json(codeMatches(ex) ? passport(true, 0, "") : passport(false, 7, "wrong verification code")));
        // the bind-phone reply (ModifyInfoRsp) counts a positive status as success, any other as failure;
        // the right code binds the phone to the calling account
        r.on("mobile/voiceverify", ex -> {
            BackendState.Account a = ex.caller();
            if (a == null) {
                return Reply.json(passport(false, -1, "not logged in"));
            }
            if (!codeMatches(ex)) {
                return Reply.json(passport(false, -7, "wrong verification code"));
            }
            a.phone = ex.param("phone", "");
            return Reply.json(passport(true, 1, ""));
        });
        r.on("sn/checkBindStatus", ex -> {
            BackendState.Account a = ex.state.accountByName(ex.param("phone"));
            if (a == null) {
                // 200: the code ResetStep1Presenter reads as an unknown account
                return Reply.fail(200, "no account has this phone number");
            }
            // 2: the phone can be verified by SMS
            return Reply.ok(Reply.map("bindStatus", 2, "redirectUrl", ""));
        });
        r.on("mobile/forget", ex -> {
            BackendState.Account a = ex.state.accountByName(ex.param("phone"));
            String password = ex.param("password", "");
            if (a == null) {
                return Reply.json(passport(false, 4, "no account has this phone number"));
            }
            if (password.isEmpty() || !password.equals(ex.param("password2"))) {
                return Reply.json(passport(false, 5, "the passwords differ"));
            }
            a.password = password;
            return Reply.json(passport(true, 0, ""));
        });
        r.on("user/getappusercardinfo", AccountRoutes::userCard);
        r.on("room/getroomprofile", ex -> {
            BackendState.Account a = ex.caller();
            if (a == null) {
                return Reply.fail(-1, "not logged in");
            }
            BackendState.Room room = ex.state.room(a.roomId);
            long exp = a.beans + (room == null ? 0 : room.income);
            // the experience marks [level's start, experience, next level's start], levels 1000 apart as in anchorexp
            return Reply.ok(Reply.map("exp", new long[]{exp / 1000 * 1000, exp, (exp / 1000 + 1) * 1000}, "grade", a.grade));
        });
        r.on("guard/room", ex -> Reply.json(Reply.map("items", Reply.list(), "total", 0)));
    }

    private static Reply login(Exchange ex) {
        String account = ex.param("account", "");
        String password = ex.param("password", "");
        if (account.isEmpty() || password.isEmpty()) {
            return Reply.fail(2, "account and password are required");
        }
        BackendState.Account a = ex.state.accountByName(account);
        if (a == null || !a.password.equals(password)) {
            return Reply.fail(3, "wrong account or password");
        }
        return session(ex, a, Reply.ok(null));
    }

    /** Opens a session: p1u_id names it, the others are the ids the app keeps beside it. */
    private static Reply session(Exchange ex, BackendState.Account a, Reply reply) {
        String token = ex.state.openSession(a);
        return reply.cookie("p1u_id", token)
                .cookie("pluguest", String.valueOf(a.uid))
                .cookie("cnz_guid", ex.state.randomToken())
                .cookie("PLULOGINSESSID", ex.state.randomToken());
    }

    static Map<String, Object> profile(BackendState state, BackendState.Account a) {
        BackendState.Room room = state.room(a.roomId);
        int subscriptions = 0;
        for (BackendState.Room r : state.rooms()) {
            if (r.subscribers.contains(a.uid)) {
                subscriptions++;
            }
        }
        Map<String, Object> profiles = Reply.map(
                "phone", a.phone,
                "userbalance", String.valueOf(a.balance),
                "subscriptedcount", subscriptions,
                "myliveroomcount", a.roomId == 0 ? "0" : "1",
                "roomId", a.roomId,
                "domain", room == null ? "" : room.domain,
                "viptype", a.vipType,
                "vipexpire", 0,
                "userbean", (int) a.beans,
                "xcoin", a.beans / 100.0,
                "userexp", new long[]{a.grade * 1000L, (a.grade + 1) * 1000L, a.grade},
                "newuserexp", new long[]{a.grade * 1000L, (a.grade + 1) * 1000L, a.grade},
                "anchorexp", new long[]{a.beans, (a.beans / 1000 + 1) * 1000, a.grade},
                "isphoneaccount", a.phone.isEmpty() ? 0 : 1);
        return Reply.map(
                "uid", String.valueOf(a.uid),
                "username", a.account,
                "nickname", a.nickname,
                "avatar", a.avatar,
                "grade", a.grade,
                "newGrade", a.grade,
                "sex", a.sex,
                "geocode", 0,
                "sign", "",
                "hasAgreeAgreement", a.agreedAgreement,
                "bindStatus", a.bindStatus,
                "hostRoomId", a.roomId,
                "isHost", a.roomId != 0,
                "profiles", profiles);
    }

    private static Reply userCard(Exchange ex) {
        BackendState.Account user = ex.state.account(ex.intParam("userId", 0));
        if (user == null) {
            return Reply.fail(404, "no such user");
        }
        BackendState.Room room = ex.state.room(ex.intParam("roomId", 0));
        int role = 0;
        Map<String, Object> block = null;
        if (room != null) {
            role = room.hostUid == user.uid ? 1 : room.managers.contains(user.uid) ? 2 : 0;
            Long until = room.muted.get(user.uid);
            if (until != null && until > System.currentTimeMillis()) {
                block = Reply.map("roomId", room.roomId, "expiredTime", String.valueOf(until));
            }
        }
        int fans = 0;
        for (BackendState.Account a : ex.state.accounts()) {
            if (a.follows.contains(user.uid)) {
                fans++;
            }
        }
        Map<String, Object> card = Reply.map(
                "user", Reply.map("uid", String.valueOf(user.uid), "username", user.nickname, "avatar", user.avatar,
                        "newGrade", user.grade, "sex", user.sex),
                "vipType", user.vipType,
                "roomRole", role,
                "roomGrade", user.grade,
                "followInfo", Reply.map("fansCount", fans, "followsCount", user.follows.size()),
                "kickedOut", 0,
                "isGuard", false,
                "isYearGuard", false,
                "isInternal", false);
        if (block != null) {
            card.put("blockInfo", block);
        }
        return Reply.ok(card);
    }

    private static void sendCode(Exchange ex, String phone) {
        String code = String.valueOf(100000 + (ex.state.randomToken().hashCode() & 0x7fffffff) % 900000);
        ex.state.smsCodes().put(phone, code);
    }

    private static boolean codeMatches(Exchange ex) {
        String code = ex.param("code", "");
        return !code.isEmpty() && code.equals(ex.state.smsCodes().get(ex.param("phone", "")));
    }

    /** {status, error_msg, success}: the passport answers (PassportResp, ModifyInfoRsp, LoginResp). */
    static Map<String, Object> passport(boolean success, int status, String message) {
        return Reply.map("status", status, "error_msg", message, "success", success);
    }

    static List<Object> none() {
        return Reply.list();
    }
}
