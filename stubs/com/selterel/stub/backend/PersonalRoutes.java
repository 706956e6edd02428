// Stand-in for the app's servers (backend stand-in, see Backend.java): personal-centre endpoints.
package com.selterel.stub.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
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
    /** The exchange answers for a missing and a wrong exchange password. */
    static final int NO_PASSWORD = 700002;
    static final int WRONG_PASSWORD = 700003;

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
            return Reply.json(Reply.map("apiVersion", "1", "data", Reply.map(
                    "operations", Reply.map(),
                    "user", Reply.map("pc", a.cover, "mobile", a.coverMobile,
                            "pc_status", a.cover.isEmpty() ? 0 : COVER_PASS, "mobile_status", a.coverMobile.isEmpty() ? 0 : COVER_PASS,
                            "pc_in_cd", false, "mobile_in_cd", false, "pc_remain", 0, "mobile_remain", 0,
                            "pc_in_use", a.cover, "mobile_in_use", a.coverMobile))));
        });
        r.on("api/ustream_cover/save", ex -> {
            BackendState.Account a = ex.caller();
            if (a == null) {
                return Reply.json(Reply.map("code", -1, "message", "not logged in"));
            }
            // img1 the pc cover, img2 the mobile one; a cover left out stays as it was
            String pc = ex.param("img1", a.cover);
            String mobile = ex.param("img2", a.coverMobile);
            if (pc.isEmpty() && mobile.isEmpty()) {
                return Reply.json(Reply.map("code", -2, "message", "no picture"));
            }
            a.cover = pc;
            a.coverMobile = mobile;
            BackendState.Room room = ex.state.room(a.roomId);
            if (room != null) {
                room.cover = mobile.isEmpty() ? pc : mobile;
            }
            return Reply.json(Reply.map("code", 0, "message", "ok", "data", Reply.map("img1", pc, "img2", mobile)));
        });
        r.on("XcoinExchange/GetXcoinInfo", ex -> {
            BackendState.Account a = ex.caller();
            if (a == null) {
                return Reply.json(Reply.map("xcoin", 0, "coin", 0));
            }
            return Reply.json(Reply.map("xcoin", (int) a.beans, "coin", (int) a.balance, "isOrgAnchor", false,
                    "orgLimitedCoin", 0, "aleadyExchangeCoin", (int) a.exchanged, "leftExchangeCoin", (int) a.beans));
        });
        r.on("XcoinExchange/GetPasswordStatus", ex -> {
            // code 0: the exchange password is set
            BackendState.Account a = ex.caller();
            boolean set = a != null && !a.exchangePassword.isEmpty();
            return Reply.json(Reply.map("code", set ? 0 : NO_PASSWORD, "message", set ? "password set" : "no password"));
        });
        r.on("XcoinExchange/Exchange", ex -> {
            BackendState.Account a = ex.caller();
            long amount = ex.longParam("xcoin", 0);
            if (a == null) {
                return Reply.json(Reply.map("code", -1, "message", "not logged in"));
            }
            if (a.exchangePassword.isEmpty()) {
                return Reply.json(Reply.map("code", NO_PASSWORD, "message", "no exchange password"));
            }
            if (!a.exchangePassword.equals(ex.param("password"))) {
                return Reply.json(Reply.map("code", WRONG_PASSWORD, "message", "wrong exchange password"));
            }
            if (amount <= 0 || amount > a.beans) {
                return Reply.json(Reply.map("code", -3, "message", "not enough beans"));
            }
            a.beans -= amount;
            a.balance += amount;
            a.exchanged += amount;
            // ExBeansResultInfo: xcoin as the profile counts it, coin in hundredths (the app divides by 100)
            return Reply.json(Reply.map("code", 0, "message", "ok", "data", Reply.map(
                    "xcoin", a.beans / 100.0, "coin", a.balance * 100, "leftExchangeCoin", (int) a.beans)));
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
        r.on("wish/GetWishItems", ex -> {
            // the paid gifts a wish can ask for: those the room got this week first (recommended)
            BackendState.Room room = RoomRoutes.roomOf(ex);
            List<Object> recommend = new ArrayList<>();
            List<Object> more = new ArrayList<>();
            for (BackendState.Gift g : ex.state.gifts()) {
                if (g.price > 0 && !"appbs".equals(g.name)) {
                    boolean given = room != null && room.weekGifts.getOrDefault(g.id, 0L) > 0;
                    (given ? recommend : more).add(Reply.map("costValue", g.price, "id", g.id, "key", g.icon,
                            "name", g.name, "title", g.title));
                }
            }
            return Reply.json(Reply.map("Code", 0, "Message", "", "Data", Reply.map("recommend", recommend, "more", more)));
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
                    "startCount", ex.state.room(a.roomId).weekGifts.getOrDefault(g.id, 0L));
            a.wishes.add(w);
            return Reply.json(Reply.map("Code", 0, "Message", "ok"));
        });
        r.on("Wish/GetWishHistory", ex -> {
            // the wishes made in the month of the date given ("yyyy-MM-01"), newest first
            BackendState.Account a = ex.caller();
            String month = ex.param("month", "");
            month = month.length() > 7 ? month.substring(0, 7) : month;
            int pageIndex = Math.max(ex.intParam("pageIndex", 1), 1);
            int pageSize = Math.max(ex.intParam("pageSize", 20), 1);
            List<Object> items = new ArrayList<>();
            int total = 0;
            if (a != null && a.roomId != 0) {
                BackendState.Room room = ex.state.room(a.roomId);
                for (int i = a.wishes.size() - 1; i >= 0; i--) {
                    Map<String, Object> w = a.wishes.get(i);
                    String made = new SimpleDateFormat("yyyy-MM", Locale.ROOT).format(new Date((Long) w.get("time")));
                    if (!month.isEmpty() && !month.equals(made)) {
                        continue;
                    }
                    if (total++ >= (pageIndex - 1) * pageSize && items.size() < pageSize) {
                        items.add(progress(ex.state, room, w));
                    }
                }
            }
            return Reply.json(Reply.map("items", items));
        });
        r.on("api/v2/host/info", ex -> {
            // the shop binding as HostShopEntity reads it, Taobao and Suning: 1 bound, -1 still to
            // bind; a host's as it stands, still to bind for an account without a room
            BackendState.Account a = ex.caller();
            int auth = a != null && a.roomId != 0 ? a.shopAuth : -1;
            return Reply.json(Reply.map("code", 0, "data", Reply.map("tbAuthType", auth, "snAuthType", auth)));
        });
        r.on("api/v2/host/setInfo", ex -> {
            BackendState.Account a = ex.caller();
            return a != null && a.roomId != 0 ? Reply.ok("ok") : Reply.fail(1, "not a host");
        });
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

    /**
     * A wish as WishHistory reads it: the gift, the count asked and received since it was made, the
     * reward (the received gifts' value, in hundreds of coins) and its start.
     */
    private static Map<String, Object> progress(BackendState state, BackendState.Room room, Map<String, Object> w) {
        int itemId = ((Number) w.get("itemId")).intValue();
        long now = room == null ? 0 : room.weekGifts.getOrDefault(itemId, 0L);
        long done = Math.max(now - ((Number) w.get("startCount")).longValue(), 0);
        BackendState.Gift g = state.gift(itemId);
        return Reply.map("title", g == null ? "" : g.title, "finishStep", w.get("finishStep"), "currentStep", done,
                "reward", g == null ? 0.0 : done * g.price / 100.0, "startTime", "/Date(" + w.get("time") + "+0800)/");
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
                // published: a product library's row that is on the shelf already (the chooser greys it and
                // can't tick it); the shelf's own rows are ticked to be removed, so it lists them as false
                out.add(Reply.map("id", p.id, "image", p.image, "title", p.title, "unitPrice", p.unitPrice,
                        "brokeage", p.brokeage, "brokeagePct", p.brokeagePct, "monthSaleVolume", p.monthSaleVolume,
                        "published", published && !publishedOnly, "topping", published && host.published.get(p.id),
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
