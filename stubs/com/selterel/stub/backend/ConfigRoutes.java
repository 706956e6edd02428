// Stand-in for the app's servers (backend stand-in, see Backend.java): configuration endpoints.
package com.selterel.stub.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okio.ByteString;

/**
 * Stand-in for the app's configuration servers (configapi, stark, a4, setting, OSS, report and log
 * hosts): the startup settings, the server clock, the app version, games, VIP resources, push
 * profiles, activities and uploads.
 */
final class ConfigRoutes {

    private ConfigRoutes() {
    }

    static void register(BackendDispatcher.Routes r) {
        // tga.json RoomApiClient: the stream settings RemoteConfig reads by key
        r.on("config/GetALLConfig", ex -> {
            List<Object> out = new ArrayList<>();
            for (BackendState.Setting s : ex.state.config()) {
                out.add(Reply.map("key", s.key, "value", s.value, "appId", ex.intParam("appId", 0)));
            }
            return Reply.json(out);
        });
        // GlobalSettingRepository: {data:{items:[{id, value}]}}
        r.on("api/v3/device/settings", ex -> {
            List<Object> items = new ArrayList<>();
            for (BackendState.Setting s : ex.state.settings()) {
                items.add(Reply.map("id", s.id, "value", s.value));
            }
            return Reply.json(Reply.map("data", Reply.map("items", items)));
        });
        r.on("api/suixingpai", ex -> {
            // the version the state offers; a client below it is asked to update, forcibly when
            // the state says so
            String offered = ex.state.appVersion;
            String client = ex.param("version", offered);
            boolean older = compareVersions(client, offered) < 0;
            return Reply.json(Reply.map("data", Reply.map(
                    "version", offered,
                    "description", older ? ex.state.updateDescription : "",
                    "url", "http://apicdn.app.streamhub.example/download/app-" + offered + ".apk",
                    "update", older && ex.state.forcedUpdate,
                    "needUpdate", older,
                    "verNow", client.split("\\."),
                    "verSer", offered.split("\\."))));
        });
        r.on("api/event/list", ex -> {
            int start = Math.max(ex.intParam("start-index", 1), 1);
            int max = ex.intParam("max-results", 20);
            List<Object> items = new ArrayList<>();
            List<BackendState.Notice> events = events(ex.state);
            for (int i = start - 1; i < events.size() && items.size() < max; i++) {
                BackendState.Notice n = events.get(i);
                // time: the text the row shows, the event's days
                long end = n.time + 7L * 86400000L;
                SimpleDateFormat day = new SimpleDateFormat("yyyy.MM.dd", Locale.ROOT);
                items.add(Reply.map("id", n.id, "title", n.title, "imageUrl", "", "targetUrl", n.link, "status", 1,
                        "time", day.format(new Date(n.time)) + " - " + day.format(new Date(end)),
                        "startTime", n.time, "endTime", end));
            }
            return Reply.json(Reply.map("data", Reply.map("items", items, "totalItems", events.size())));
        });
        r.on("api/device/voicechat/rule", ex -> Reply.json(Reply.map("code", 0,
                "data", Reply.map("minOSVersion", 21, "device", Reply.map()))));
        r.on("api/device/hotfix", ex -> Reply.json(Reply.map("data", Reply.map())));
        r.on("api/auth/create", ex -> {
            BackendState.Account a = ex.caller();
            return Reply.json(Reply.map("data", Reply.map("token", a == null ? "" : ex.state.randomToken(),
                    "uid", a == null ? 0 : a.uid)));
        });
        // AllGameTypeList: the games a host can go live with
        r.on("api/suixingpai/games", ex -> {
            List<Object> data = new ArrayList<>();
            int index = 0;
            for (BackendState.Game g : ex.state.games()) {
                data.add(Reply.map("id", String.valueOf(g.id), "gameId", String.valueOf(g.id), "gameName", g.name,
                        "broadcastType", "1", "isHot", "0", "index", String.valueOf(index++)));
            }
            return Reply.json(Reply.map("data", data));
        });
        r.on("api/suixingpai/notices", ex -> {
            List<Object> items = new ArrayList<>();
            for (BackendState.Notice n : events(ex.state)) {
                items.add(Reply.map("id", String.valueOf(n.id), "title", n.title, "url", n.link, "content", n.content));
            }
            return Reply.ok(items);
        });
        // AnchorInviteList: this server recruits no hosts
        r.on("api/suixingpai/recruits", ex -> Reply.json(Reply.map("data", Reply.list())));
        r.on("game/all", ex -> Reply.json(games(ex.state)));
        // the server clock, in the two forms the code reads
        r.on("liveapp/servertime", ex -> Reply.json(Reply.map("result", "/Date(" + System.currentTimeMillis() + "+0800)/")));
        r.on("timing/getcurtime", ex -> Reply.json(Reply.map("data", String.valueOf(System.currentTimeMillis()))));
        // VipConfigs: one entry per VIP level, without pictures to download; no VIP emojis
        r.on("config/getvipres", ex -> {
            List<Object> configs = new ArrayList<>();
            for (int type : ex.state.vipTypes()) {
                configs.add(Reply.map("id", String.valueOf(type), "type", type, "iconUrl", "", "resUrl", ""));
            }
            return Reply.json(Reply.map("configs", configs, "emojis", Reply.list()));
        });
        r.on("pushstream/android", ex -> Reply.json(Reply.list(
                pushProfile("SD", 360, 500, 15),
                pushProfile("HD", 540, 900, 20),
                pushProfile("FHD", 720, 1500, 25))));
        r.on("activity/getuserids", ex -> Reply.json(Reply.map("result", Reply.list())));
        r.on("UserBehavior/SyncViewHistory", ex -> Reply.json(Reply.map("code", 0, "message", "ok")));
        // uploads: the OSS settings and the object store (covers, pictures)
        // a gateway setting by key, its value as the whole answer (pk_setting: the PK video layout)
        r.on("v1/gateway/setting/getsetting", ex -> {
            String key = ex.param("key", "");
            for (BackendState.Setting s : ex.state.settings()) {
                if (key.equals(s.key)) {
                    return Reply.text(s.value);
                }
            }
            return Reply.text("");
        });
        r.on("v1/sdk/oss/putobject", ex -> {
            long id = ex.state.nextId();
            String url = "http://api.streamhub.example/v1/sdk/oss/object/" + id;
            ex.state.uploads().put(id, upload(ex));
            // UploadUseCase reads the object's address from data
            return Reply.json(Reply.map("code", 0, "message", "ok", "data", url));
        });
        // an uploaded object, as it was sent (the covers' preview, page and result load it)
        r.onPattern("v1/sdk/oss/object/\\d+", ex -> {
            BackendState.Upload u = ex.state.uploads().get(Long.parseLong(ex.segment(4)));
            return u == null ? Reply.status(404, "no such object") : Reply.bytes(u.data, u.contentType);
        });
        // the camera live's push profiles (PushPresenter): the setting named as the file, a room's own
        // (AndroidPushConfig<roomId>) or the default one (AndroidPushConfig), a JSON array of
        // TxcStreamProfile; a room without its own gets 404 and the app asks for the default
        r.onPattern("app_tmp/androidpushconfig\\d*\\.txt", ex -> {
            String name = ex.segment(1).substring(0, ex.segment(1).length() - ".txt".length());
            for (BackendState.Setting s : ex.state.settings()) {
                if (name.equals(s.key)) {
                    return Reply.text(s.value);
                }
            }
            return Reply.status(404, "no push profile " + name);
        });
    }

    /**
     * The file of a multipart upload (its one part): the bytes between its headers and the closing
     * boundary, and their type.
     */
    private static BackendState.Upload upload(Exchange ex) {
        String type = ex.header("Content-Type");
        ByteString body = ByteString.of(ex.bodyBytes());
        int start = body.indexOf(ByteString.encodeUtf8("\r\n\r\n"));
        int end = body.indexOf(ByteString.encodeUtf8("\r\n--" + type.substring(type.indexOf("boundary=") + 9)), start);
        BackendState.Upload u = new BackendState.Upload();
        u.data = body.substring(start + 4, end).toByteArray();
        u.contentType = "application/octet-stream";
        for (String line : body.substring(0, start).utf8().split("\r\n")) {
            if (line.toLowerCase(Locale.ROOT).startsWith("content-type:")) {
                u.contentType = line.substring("content-type:".length()).trim();
            }
        }
        return u;
    }

    private static List<Object> games(BackendState state) {
        List<Object> out = new ArrayList<>();
        for (BackendState.Game g : state.games()) {
            out.add(Reply.map("id", g.id, "name", g.name, "english", g.name, "broadcastType", "1", "icon", g.icon));
        }
        return out;
    }

    private static List<BackendState.Notice> events(BackendState state) {
        List<BackendState.Notice> out = new ArrayList<>();
        for (BackendState.Notice n : state.notices()) {
            if (n.uid == 0) {
                out.add(n);
            }
        }
        return out;
    }

    private static Map<String, Object> pushProfile(String definition, int dpi, int videoKbps, int fps) {
        return Reply.map("definition", definition, "ksDpi", dpi, "ksVideoVbr", videoKbps, "ksAudioVbr", 48, "ksfps", fps,
                "qnDpi", dpi, "qnVideoVbr", videoKbps, "qnAudioVbr", 48, "videoProfile", definition);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0;
            int q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
