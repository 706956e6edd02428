// Stand-in for the app's servers (backend stand-in, see Backend.java): gift and rank endpoints.
package com.selterel.stub.backend;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's gift and rank servers (configapi, giftapi, rankapi, userapi, a1, tasku
 * hosts): the gift catalogue and the room's gift panel, the sender's stock, sending a gift (it costs
 * the sender, earns the host beans, moves the room's ranks and reaches the room as a gift message;
 * a lucky gift is drawn), the session, weekly and week-star ranks, and the host's gift income.
 */
final class GiftRoutes {

    /** Every LUCKY_EVERY-th lucky gift sent wins LUCKY_MULTIPLE times its price. */
    static final int LUCKY_EVERY = 5;
    static final int LUCKY_MULTIPLE = 50;

    private GiftRoutes() {
    }

    static void register(BackendDispatcher.Routes r) {
        r.on("item/getallitemsV2", ex -> {
            List<Object> items = new ArrayList<>();
            for (BackendState.Gift g : ex.state.gifts()) {
                items.add(item(g));
            }
            return Reply.json(Reply.map("items", items, "version", ex.state.gifts().size()));
        });
        r.on("item/getitemconfigsV2", ex -> {
            List<Object> names = new ArrayList<>();
            for (BackendState.Gift g : ex.state.gifts()) {
                if (!"appbs".equals(g.name) && g.animation == null) {
                    names.add(g.name);
                }
            }
            BackendState.Room room = RoomRoutes.roomOf(ex);
            long now = System.currentTimeMillis();
            return Reply.json(Reply.list(Reply.map(
                    "id", room == null ? 0 : room.roomId,
                    "name", "default",
                    "startTime", "/Date(" + (now - 86400000L) + ")/",
                    "endTime", "/Date(" + (now + 30L * 86400000L) + ")/",
                    "activityItems", Reply.list(),
                    "tabItems", Reply.list(Reply.map("name", "Gifts", "items", names)))));
        });
        r.on("property/item", ex -> Reply.json(Reply.map("items", Reply.list())));
        r.on("chatroom/myinventory", ex -> {
            BackendState.Account a = ex.caller();
            List<Object> out = new ArrayList<>();
            if (a != null) {
                for (Map.Entry<String, Integer> e : a.inventory.entrySet()) {
                    out.add(Reply.map("name", e.getKey(), "count", e.getValue()));
                }
            }
            return Reply.json(out);
        });
        r.on("chatroom/getiteminventory", ex -> {
            BackendState.Account a = ex.caller();
            Integer count = a == null ? null : a.inventory.get(ex.param("item", ""));
            return Reply.json(Reply.list(count == null ? 0 : count));
        });
        r.on("chatroom/getpolymer", ex -> {
            BackendState.Gift g = ex.state.giftByName(ex.param("itemName", ""));
            BackendState.Room room = ex.state.room(ex.intParam("roomId", 0));
            long given = 0;
            if (g != null && room != null && room.weekGifts.containsKey(g.id)) {
                given = room.weekGifts.get(g.id);
            }
            return Reply.json(Reply.map("code", g == null ? -1 : 0, "message", "",
                    "data", Reply.map("polymerCount", 1, "actualCount", (int) given)));
        });
        r.on("chatroom/sendgiftv2", GiftRoutes::send);
        r.onPattern("anim/[^/]+\\.zip", GiftRoutes::animation);
        r.on("birthday/GetBirthDayItemCount", ex -> {
            // the birthday items (cake, card) the room received this week, named by their gift ids
            BackendState.Room room = ex.state.room(ex.intParam("roomId", 0));
            List<Object> out = new ArrayList<>();
            for (String name : new String[] {TaskRoutes.BIRTHDAY_GIFT, TaskRoutes.BIRTHDAY_CARD}) {
                BackendState.Gift g = ex.state.giftByName(name);
                if (room != null && g != null) {
                    out.add(Reply.map("name", String.valueOf(g.id), "count", room.weekGifts.getOrDefault(g.id, 0L)));
                }
            }
            return Reply.json(out);
        });
        r.on("ranklist/getsessionranklist", ex -> rank(ex, false));
        r.on("ranklist/getweeklyranklist", ex -> rank(ex, true));
        r.on("sport/getranklist", ex -> rank(ex, true));
        r.on("ranklist/GetWeekRoomIdItemId", GiftRoutes::weekStars);
        r.on("u/GetContributionList", GiftRoutes::income);
    }

    private static Map<String, Object> item(BackendState.Gift g) {
        List<Object> options = new ArrayList<>();
        for (String n : g.options.split(",")) {
            options.add(Reply.map("note", n.trim(), "num", Integer.parseInt(n.trim()), "canInput", false));
        }
        return Reply.map("id", g.id, "name", g.name, "type", g.type, "kind", g.kind, "tag", g.tag,
                "title", g.title, "experience", g.experience, "contribution", g.contribution,
                "polymer", 0, "polymerItemId", 0, "polymerCount", 0,
                "costType", g.costType, "costValue", g.price, "description", g.title,
                "newBannerIcon", g.icon, "consumeAppIcon", g.icon, "consumeAppIconUrl", g.animation == null ? g.icon : "anim/" + g.name + ".zip",
                "backgroundAppIcon2", "", "backgroundAppIcon2Url", "", "magicIcon", "", "magicIconUrl", "",
                "itemSortedIndex", g.id, "comboInteval", 3, "postActions", Reply.list(), "options", options);
    }

    /**
     * An event animation's zip, as the app unpacks it: its display config (config.txt), its movie
     * (a placeholder the player stand-in doesn't read) and one texture, a square in plain colour.
     */
    private static Reply animation(Exchange ex) throws IOException {
        String file = ex.path().substring(ex.path().lastIndexOf('/') + 1);
        BackendState.Gift g = ex.state.giftByName(file.substring(0, file.length() - ".zip".length()));
        if (g == null || g.animation == null) {
            return Reply.status(404, "no such animation: " + file);
        }
        BufferedImage texture = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = texture.createGraphics();
        graphics.setColor(new Color(g.name.hashCode() | 0xFF000000, true));
        graphics.fillRect(0, 0, 64, 64);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(texture, "png", png);
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("config.txt"));
            out.write(Reply.GSON.toJson(g.animation).getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry(g.name + ".ani"));
            out.write(("LWF " + g.name).getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry(g.name + "_0.png"));
            out.write(png.toByteArray());
        }
        return Reply.bytes(zip.toByteArray(), "application/zip");
    }

    private static Reply send(Exchange ex) {
        BackendState.Account a = ex.caller();
        if (a == null) {
            return risk(10, null);
        }
        BackendState.Room room = ex.state.room(ex.intParam("roomId", 0));
        BackendState.Gift g = ex.state.giftByName(ex.param("type", ""));
        int number = ex.intParam("number", 0);
        if (number == 0 && g != null && "flower".equals(g.name)) {
            // the app sends flowers with number 0 (the envelope's "Send it" among them): one from the stock
            number = 1;
        }
        if (room == null || g == null || number <= 0) {
            return risk(100016, null);
        }
        Integer stock = a.inventory.get(g.name);
        long cost = (long) g.price * number;
        int inventory;
        if (stock != null && stock > 0 || g.kind == 4 || g.costType == 3 || g.costType == 4) {
            // sent from the stock (free gifts)
            int have = stock == null ? 0 : stock;
            if (have < number) {
                return risk(100014, null);
            }
            inventory = have - number;
            a.inventory.put(g.name, inventory);
        } else if (g.costType == 2) {
            if (a.beans < cost) {
                return risk(100013, null);
            }
            a.beans -= cost;
            inventory = 0;
        } else {
            if (a.balance < cost) {
                return risk(100013, null);
            }
            a.balance -= cost;
            inventory = 0;
        }
        long value = Math.max(cost, number);
        credit(ex.state, room, a, value);
        List<Object> lucky = "newlucky".equals(g.tag) ? luckyDraw(g, a, number) : null;
        room.weekGifts.put(g.id, room.weekGifts.getOrDefault(g.id, 0L) + number);
        ex.state.giftRecords().add(new long[]{System.currentTimeMillis(), room.roomId, a.uid, g.id, number, value});
        // a repeat of the same gift within the combo window continues the combo
        String comboKey = room.roomId + ":" + a.uid + ":" + g.id;
        long[] combo = ex.state.combos().get(comboKey);
        long now = System.currentTimeMillis();
        if (combo == null || now - combo[2] > 3000) {
            combo = new long[]{ex.state.nextId(), 0, now};
        }
        combo[1]++;
        combo[2] = now;
        ex.state.combos().put(comboKey, combo);
        Map<String, Object> profiles = Reply.map(
                "content", g.title, "itemName", g.name, "number", number,
                "sendTime", String.valueOf(now / 1000), "vipType", a.vipType,
                "combo", (int) combo[1], "comboId", (int) combo[0], "point", value,
                "newExp", new long[]{a.grade * 1000L, (a.grade + 1) * 1000L}, "newGrade", a.grade);
        Map<String, Object> msg = Reply.map(
                "user", RoomRoutes.user(a), "content", g.name, "number", number, "itemType", g.name,
                "combo", (int) combo[1], "combocombo", 0, "comboId", (int) combo[0], "title", g.title,
                "time", String.valueOf(now / 1000), "vipType", a.vipType);
        if (lucky != null) {
            msg.put("luckyGifts", lucky);
        }
        ex.state.post(room, "gift", msg, a.uid, true);
        TaskRoutes.onGift(ex.state, room, a, g, number);
        Map<String, Object> result = Reply.map("result", 0, "inventory", inventory, "balance", (double) a.balance,
                "costType", g.costType, "profiles", profiles);
        if (lucky != null) {
            result.put("luckyGifts", lucky);
        }
        return risk(0, result);
    }

    /**
     * The lucky draw of a lucky gift's number sent: counted on from the gift's draws, every
     * LUCKY_EVERY-th one wins LUCKY_MULTIPLE times its price, paid back to the sender. The wins as
     * the gift message's luckyGifts: {count: the multiple, times: how often it won}.
     */
    private static List<Object> luckyDraw(BackendState.Gift g, BackendState.Account sender, int number) {
        int wins = (int) ((g.draws + number) / LUCKY_EVERY - g.draws / LUCKY_EVERY);
        g.draws += number;
        if (wins == 0) {
            return Reply.list();
        }
        sender.balance += (long) g.price * LUCKY_MULTIPLE * wins;
        return Reply.list(Reply.map("count", LUCKY_MULTIPLE, "times", wins));
    }

    /** Gives the room's host the beans of a gift and moves the room's ranks. */
    static void credit(BackendState state, BackendState.Room room, BackendState.Account sender, long value) {
        BackendState.Account host = state.account(room.hostUid);
        if (host != null) {
            host.beans += value;
        }
        room.income += value;
        room.sessionRank.put(sender.uid, room.sessionRank.getOrDefault(sender.uid, 0L) + value);
        room.weeklyRank.put(sender.uid, room.weeklyRank.getOrDefault(sender.uid, 0L) + value);
        PkRoutes.onGift(state, room, sender, value);
    }

    /** {code, data, risk}: BaseRiskBean; data is never null (ChatroomRepository reads it). */
    private static Reply risk(int code, Map<String, Object> data) {
        Map<String, Object> out = Reply.map("code", code, "message", code == 0 ? "ok" : "send failed");
        out.put("data", data == null ? Reply.map("result", code, "inventory", 0, "balance", 0.0, "costType", 0) : data);
        return Reply.json(out);
    }

    private static Reply rank(Exchange ex, boolean weekly) {
        BackendState.Room room = RoomRoutes.roomOf(ex);
        List<Object> out = new ArrayList<>();
        if (room != null) {
            List<Map.Entry<Integer, Long>> entries = new ArrayList<>((weekly ? room.weeklyRank : room.sessionRank).entrySet());
            Collections.sort(entries, new Comparator<Map.Entry<Integer, Long>>() {
                @Override
                public int compare(Map.Entry<Integer, Long> x, Map.Entry<Integer, Long> y) {
                    return Long.compare(y.getValue(), x.getValue());
                }
            });
            for (Map.Entry<Integer, Long> e : entries) {
                BackendState.Account u = ex.state.account(e.getKey());
                if (u == null) {
                    continue;
                }
                out.add(Reply.map("userId", String.valueOf(u.uid), "userName", u.nickname, "avatar", u.avatar,
                        "count", e.getValue(), "newGrade", u.grade, "time", System.currentTimeMillis() / 1000,
                        "stealthy", Reply.map("isHide", false, "avatar", "", "nickname", "")));
            }
        }
        return Reply.json(out);
    }

    private static Reply weekStars(Exchange ex) {
        BackendState.Room room = RoomRoutes.roomOf(ex);
        List<Object> out = new ArrayList<>();
        if (room == null) {
            return Reply.json(out);
        }
        for (Map.Entry<Integer, Long> e : room.weekGifts.entrySet()) {
            BackendState.Gift g = ex.state.gift(e.getKey());
            if (g == null) {
                continue;
            }
            long top = 0;
            int rank = 1;
            for (BackendState.Room other : ex.state.rooms()) {
                long n = other.weekGifts.getOrDefault(g.id, 0L);
                top = Math.max(top, n);
                if (n > e.getValue()) {
                    rank++;
                }
            }
            out.add(Reply.map("id", String.valueOf(g.id), "giftName", g.title, "icon", g.icon, "count", e.getValue(), "topCount", top, "rank", rank));
        }
        return Reply.json(out);
    }

    /**
     * The host's income by gift between start and end (seconds, milliseconds or dates); an end in
     * seconds takes in its whole second, as the records are kept in milliseconds.
     */
    private static Reply income(Exchange ex) {
        BackendState.Room room = RoomRoutes.roomOf(ex);
        long start = time(ex.param("start", "0"), 0);
        long end = time(ex.param("end", ""), Long.MAX_VALUE);
        if (ex.param("end", "").matches("\\s*\\d{1,11}\\s*")) {
            end += 999;
        }
        Map<Integer, long[]> byGift = new LinkedHashMap<>();
        if (room != null) {
            for (long[] rec : ex.state.giftRecords()) {
                if (rec[1] == room.roomId && rec[0] >= start && rec[0] <= end) {
                    long[] sum = byGift.get((int) rec[3]);
                    if (sum == null) {
                        sum = new long[2];
                        byGift.put((int) rec[3], sum);
                    }
                    sum[0] += rec[4];
                    sum[1] += rec[5];
                }
            }
        }
        List<Object> contributions = new ArrayList<>();
        for (Map.Entry<Integer, long[]> e : byGift.entrySet()) {
            BackendState.Gift g = ex.state.gift(e.getKey());
            contributions.add(Reply.map("title", g == null ? "" : g.title, "itemCount", e.getValue()[0],
                    "itemIncome", e.getValue()[1]));
        }
        return Reply.json(Reply.map("contributions", contributions));
    }

    /** A time given as seconds, milliseconds or a date, in milliseconds. */
    static long time(String value, long fallback) {
        if (value == null || value.isEmpty()) {
            return fallback;
        }
        try {
            long n = Long.parseLong(value.trim());
            return n < 100000000000L ? n * 1000 : n;
        } catch (NumberFormatException e) {
            for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
                try {
                    return new SimpleDateFormat(pattern, Locale.ROOT).parse(value.trim()).getTime();
                } catch (ParseException ignored) {
                    // next form
                }
            }
            return fallback;
        }
    }
}
