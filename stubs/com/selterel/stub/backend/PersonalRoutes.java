// Stand-in for the app's servers (backend stand-in, see Backend.java): personal-centre endpoints.
package com.selterel.stub.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's personal-centre servers (a4, eventapi, tasku, elive hosts): the live cover
 * and its review state, exchanging earned beans for coins behind an exchange password (with its
 * SMS reset), the wish pool, and the live shop's products.
 */
final class PersonalRoutes {

    /** CoverUserInfo's review states. */
    static final int COVER_CHECKING = 9003;
    static final int COVER_PASS = 9004;

    private PersonalRoutes() {
    }

    static void register(BackendDispatcher.Routes r) {
        r.on("api/ustream_cover/status", ex -> {
            BackendState.Account a = ex.state.account(ex.intParam("uid", 0));
            if (a == null) {
                a = ex.caller();
            }
            if (a == null) {
                return Reply.json(Reply.map("apiVersion", "1", "data", null));
            }
            int status = a.cover.isEmpty() ? 0 : COVER_PASS;
            return Reply.json(Reply.map("apiVersion", "1", "data", Reply.map(
                    "operations", Reply.map(),
                    "user", Reply.map("pc", a.cover, "mobile", a.cover, "pc_status", status, "mobile_status", status,
                            "pc_in_cd", false, "mobile_in_cd", false, "pc_remain", 0, "mobile_remain", 0,
                            "pc_in_use", a.cover, "mobile_in_use", a.cover))));
        });
        r.on("api/ustream_cover/save", ex -> {
            BackendState.Account a = ex.caller();
            if (a == null) {
                return Reply.json(Reply.map("code", -1, "message", "not logged in"));
            }
            String img = ex.param("img1", ex.param("img2", ""));
            if (img.isEmpty()) {
                return Reply.json(Reply.map("code", -2, "message", "no picture"));
            }
            a.cover = img;
            BackendState.Room room = ex.state.room(a.roomId);
            if (room != null) {
                room.cover = img;
            }
            return Reply.json(Reply.map("code", 0, "message", "ok", "data", Reply.map("img1", img, "status", COVER_PASS)));
        });
        // beans -> coins
        r.on("XcoinExchange/GetXcoinInfo", ex -> {
            BackendState.Account a = ex.caller();
            if (a == null) {
                return Reply.json(Reply.map("xcoin", 0, "coin", 0));
            }
            return Reply.json(Reply.map("xcoin", (int) a.beans, "coin", (int) a.balance, "isOrgAnchor", false,
                    "orgLimitedCoin", 0, "aleadyExchangeCoin", (int) a.exchanged, "leftExchangeCoin", (int) a.beans));
        });
        r.on("XcoinExchange/GetPasswordStatus", ex -> {
            BackendState.Account a = ex.caller();
            boolean set = a != null && !a.exchangePassword.isEmpty();
            return Reply.json(Reply.map("code", set ? 1 : 0, "message", set ? "password set" : "no password"));
        });
        r.on("XcoinExchange/Exchange", ex -> {
            BackendState.Account a = ex.caller();
            long amount = ex.longParam("xcoin", 0);
            if (a == null) {
                return Reply.json(Reply.map("code", -1, "message", "not logged in"));
            }
            if (a.exchangePassword.isEmpty() || !a.exchangePassword.equals(ex.param("password"))) {
                return Reply.json(Reply.map("code", -2, "message", "wrong exchange password"));
            }
            if (amount <= 0 || amount > a.beans) {
                return Reply.json(Reply.map("code", -3, "message", "not enough beans"));
            }
            a.beans -= amount;
            a.balance += amount;
            a.exchanged += amount;
            return Reply.json(Reply.map("code", 0, "message", "ok", "xcoin", (int) a.beans, "coin", (int) a.balance));
        });
        r.on("XcoinExchange/SendResetMessage", ex -> {
            BackendState.Account a = ex.caller();
            if (a == null || a.phone.isEmpty()) {
                return Reply.fail(-1, "no phone bound");
            }
            ex.state.smsCodes().put(a.phone, String.valueOf(100000 + (ex.state.randomToken().hashCode() & 0x7fffffff) % 900000));
            return Reply.ok(null);
        });
        r.on("XcoinExchange/VerfiyVcode", ex -> {
            BackendState.Account a = ex.caller();
            String code = ex.param("vcode", "");
            if (a == null || code.isEmpty() || !code.equals(ex.state.smsCodes().get(a.phone))) {
                return Reply.fail(-2, "wrong verification code");
            }
            a.resetToken = ex.state.randomToken();
            return Reply.ok(Reply.map("token", a.resetToken));
        });
        r.on("XcoinExchange/ResetPassword", ex -> {
            BackendState.Account a = ex.caller();
            String password = ex.param("password", "");
            if (a == null || a.resetToken.isEmpty() || !a.resetToken.equals(ex.param("token"))) {
                return Reply.fail(-3, "verify the SMS code first");
            }
            if (password.length() < 6) {
                return Reply.fail(-4, "the password needs 6 characters");
            }
            a.exchangePassword = password;
            a.resetToken = "";
            return Reply.ok(null);
        });
        // wish pool
        r.on("wish/GetWishItems", ex -> {
            BackendState.Room room = RoomRoutes.roomOf(ex);
            List<Object> items = new ArrayList<>();
            for (BackendState.Gift g : ex.state.gifts()) {
                if (g.price > 0 && !"appbs".equals(g.name)) {
                    items.add(Reply.map("itemId", String.valueOf(g.id), "id", g.id, "name", g.name, "title", g.title,
                            "icon", g.icon, "price", g.price));
                }
            }
            BackendState.Account host = room == null ? null : ex.state.account(room.hostUid);
            return Reply.json(Reply.map("code", 0, "message", "ok", "items", items,
                    "wish", host == null ? null : wish(ex.state, room, host)));
        });
        r.on("wish/SaveWish", ex -> {
            BackendState.Account a = ex.caller();
            BackendState.Gift g = ex.state.gift(ex.intParam("itemId", 0));
            int step = ex.intParam("finishStep", 0);
            if (a == null || a.roomId == 0) {
                return Reply.json(Reply.map("Code", -1, "Message", "only a host makes wishes"));
            }
            if (g == null || step <= 0) {
                return Reply.json(Reply.map("Code", -2, "Message", "choose a gift and a count"));
            }
            Map<String, Object> w = Reply.map("id", ex.state.nextId(), "itemId", g.id, "finishStep", step,
                    "description", ex.param("description", ""), "time", System.currentTimeMillis(),
                    "month", new java.text.SimpleDateFormat("yyyy-MM").format(new java.util.Date()),
                    "startCount", ex.state.room(a.roomId).weekGifts.getOrDefault(g.id, 0L));
            a.wishes.add(w);
            return Reply.json(Reply.map("Code", 0, "Message", "ok"));
        });
        r.on("Wish/GetWishHistory", ex -> {
            BackendState.Account a = ex.caller();
            String month = ex.param("month", "");
            int pageIndex = Math.max(ex.intParam("pageIndex", 1), 1);
            int pageSize = Math.max(ex.intParam("pageSize", 20), 1);
            List<Object> items = new ArrayList<>();
            int total = 0;
            if (a != null && a.roomId != 0) {
                BackendState.Room room = ex.state.room(a.roomId);
                for (int i = a.wishes.size() - 1; i >= 0; i--) {
                    Map<String, Object> w = a.wishes.get(i);
                    if (!month.isEmpty() && !month.equals(w.get("month"))) {
                        continue;
                    }
                    if (total++ >= (pageIndex - 1) * pageSize && items.size() < pageSize) {
                        items.add(progress(ex.state, room, w));
                    }
                }
            }
            return Reply.json(Reply.map("code", 0, "items", items, "totalCount", total));
        });
        // live shop
        r.on("api/v2/host/info", ex -> {
            BackendState.Account a = ex.caller();
            return Reply.json(Reply.map("code", 0, "data", Reply.map("certified", a != null && a.roomId != 0,
                    "uid", a == null ? 0 : a.uid)));
        });
        r.on("api/v2/host/setInfo", ex -> Reply.ok("ok"));
        r.on("api/v2/product/suning", ex -> products(ex, "suning"));
        r.on("api/v2/product/alimama", ex -> products(ex, "alimama"));
        r.on("api/v2/product/recommend", ex -> products(ex, null));
        r.on("api/v2/product/published", ex -> {
            BackendState.Account host = ex.caller();
            BackendState.Room room = RoomRoutes.roomOf(ex);
            if (room != null) {
                host = ex.state.account(room.hostUid);
            }
            return productPage(ex, host, null, true);
        });
        r.on("api/v2/product/publishCount", ex -> {
            BackendState.Room room = RoomRoutes.roomOf(ex);
            BackendState.Account host = room == null ? null : ex.state.account(room.hostUid);
            return Reply.ok(Reply.map("publishCount", host == null ? 0 : host.published.size()));
        });
        r.on("api/v2/product/publish", ex -> shelf(ex, true, null));
        r.on("api/v2/product/remove", ex -> shelf(ex, false, null));
        r.on("api/v2/product/topping", ex -> shelf(ex, true, true));
        r.on("api/v2/product/untopping", ex -> shelf(ex, true, false));
    }

    private static Map<String, Object> wish(BackendState state, BackendState.Room room, BackendState.Account host) {
        return host.wishes.isEmpty() ? null : progress(state, room, host.wishes.get(host.wishes.size() - 1));
    }

    /** A wish with the gifts received towards it since it was made. */
    private static Map<String, Object> progress(BackendState state, BackendState.Room room, Map<String, Object> w) {
        int itemId = ((Number) w.get("itemId")).intValue();
        long now = room == null ? 0 : room.weekGifts.getOrDefault(itemId, 0L);
        long done = Math.max(now - ((Number) w.get("startCount")).longValue(), 0);
        BackendState.Gift g = state.gift(itemId);
        Map<String, Object> out = Reply.map("id", w.get("id"), "itemId", itemId, "itemName", g == null ? "" : g.title,
                "icon", g == null ? "" : g.icon, "finishStep", w.get("finishStep"), "currentStep", done,
                "finished", done >= ((Number) w.get("finishStep")).longValue(), "description", w.get("description"),
                "time", w.get("time"));
        return out;
    }

    private static Reply products(Exchange ex, String channel) {
        return productPage(ex, ex.caller(), channel, false);
    }

    private static Reply productPage(Exchange ex, BackendState.Account host, String channel, boolean publishedOnly) {
        int start = Math.max(ex.intParam("start-index", 1), 1);
        int max = Math.max(ex.intParam("max-results", 20), 1);
        String kw = ex.param("kw", "").toLowerCase();
        List<Object> out = new ArrayList<>();
        int total = 0;
        for (BackendState.Product p : ex.state.products()) {
            boolean published = host != null && host.published.containsKey(p.id);
            if (channel != null && !channel.equals(p.channel) || publishedOnly && !published
                    || !kw.isEmpty() && !p.title.toLowerCase().contains(kw)) {
                continue;
            }
            total++;
            if (total >= start && out.size() < max) {
                out.add(Reply.map("id", p.id, "image", p.image, "title", p.title, "unitPrice", p.unitPrice,
                        "brokeage", p.brokeage, "brokeagePct", p.brokeagePct, "monthSaleVolume", p.monthSaleVolume,
                        "published", published, "topping", published && host.published.get(p.id),
                        "channel", p.channel, "schemeUrl", "http://elive.streamhost.example/product/" + p.id));
            }
        }
        return Reply.ok(Reply.map("products", out, "totalCount", total,
                "publishCount", host == null ? 0 : host.published.size(), "invalidCount", 0));
    }

    /** Publishes, removes, tops or untops the products named (comma-separated). */
    private static Reply shelf(Exchange ex, boolean publish, Boolean top) {
        BackendState.Account a = ex.caller();
        if (a == null || a.roomId == 0) {
            return Reply.fail(-1, "only a host has a shop");
        }
        for (String id : ex.param("productId", "").split(",")) {
            if (ex.state.product(id.trim()) == null) {
                continue;
            }
            if (!publish) {
                a.published.remove(id.trim());
            } else if (top == null) {
                if (!a.published.containsKey(id.trim())) {
                    a.published.put(id.trim(), false);
                }
            } else if (a.published.containsKey(id.trim())) {
                a.published.put(id.trim(), top);
            }
        }
        return Reply.ok(Reply.map("publishCount", a.published.size()));
    }
}
