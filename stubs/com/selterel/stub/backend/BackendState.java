// Stand-in for the app's servers (backend stand-in, see Backend.java): what the servers hold.
package com.selterel.stub.backend;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's servers: what they hold, in memory, seeded from a JSON file (accounts with
 * their passwords, rooms, gifts, admins, notices, games, settings, VIP levels; stubs/backend-seed.json shows the
 * form). Handlers change it under its lock; tests read it through Backend.state().
 */
public final class BackendState {

    /** A user account; the seed gives the first fields, the rest is kept as the server runs. */
    public static final class Account {
        public int uid;
        public String account;
        public String password;
        public String nickname;
        public String avatar = "";
        public int grade = 1;
        public int sex = 0;
        public String phone = "";
        /** coins the user can spend on gifts */
        public long balance;
        /** beans earned from gifts received, and exchanged into coins */
        public long beans;
        public int vipType;
        /** the account's own room, 0 for none */
        public int roomId;
        /** whether the account may go live (hdapppermission) */
        public boolean canLive = true;
        public String exchangePassword = "";
        /**
         * the private-message settings (imapi /setting): receiveOption 1 everyone, 2 its fans, 3 users
         * of receiveGrade and above, 4 nobody; noDisturbOption "1" refuses every message
         */
        public Map<String, String> imSettings = new LinkedHashMap<>();
        public Set<Integer> follows = new LinkedHashSet<>();
        public boolean agreedAgreement = true;
        /** 0 a guest account still to upgrade, 1 bound; the reward its upgrade brings, or null */
        public int bindStatus = 1;
        public Reward upgradeReward;
        /** the live covers (pc and mobile), the beans exchanged so far, the token of an exchange-password reset */
        public String cover = "";
        public String coverMobile = "";
        public long exchanged;
        public String resetToken = "";
        /** the host's wishes, oldest first */
        public List<Map<String, Object>> wishes = new ArrayList<>();
        /** the host's shop binding (Taobao and Suning): 1 bound, -1 still to bind */
        public int shopAuth = 1;
        /** products on the host's shop shelf -> whether topped */
        public Map<String, Boolean> published = new LinkedHashMap<>();
        /** the viewer interactions the host offers (ids of BackendState.interactives()) */
        public Set<Integer> interactives = new LinkedHashSet<>();
        /** whether the host accepts PK invitations */
        public boolean acceptsPk = true;
        /** gifts held, by gift name (free gifts are sent from here) */
        public Map<String, Integer> inventory = new LinkedHashMap<>();
    }

    /** An account-upgrade reward: days of the VIP level vip, and its icon. */
    public static final class Reward {
        public int days;
        public String icon = "";
        public int vip;
    }

    /** A live room: its host, live state and everything said and given in it. */
    public static final class Room {
        public int roomId;
        public int hostUid;
        public String domain;
        public String name;
        public String title = "";
        public String cover = "";
        public int gameId;
        public String gameName = "";
        public boolean live;
        public long beginTime;
        public int liveStreamType;
        public int liveSourceType;
        public String watchDirections = "";
        public String address = "";
        public String model = "";
        public String upStreamUrl = "";
        public int playId;
        public Set<Integer> managers = new LinkedHashSet<>();
        /** muted user -> the time (ms) the mute ends, Long.MAX_VALUE for a permanent mute */
        public Map<Integer, Long> muted = new LinkedHashMap<>();
        /** muted user -> who muted it, and when (ms) */
        public Map<Integer, Integer> mutedBy = new LinkedHashMap<>();
        public Map<Integer, Long> mutedSince = new LinkedHashMap<>();
        /** online user -> the time (ms) it joined */
        public Map<Integer, Long> online = new LinkedHashMap<>();
        public List<Message> log = new ArrayList<>();
        /** gift value given by each user in the current live, and over the week */
        public Map<Integer, Long> sessionRank = new LinkedHashMap<>();
        public Map<Integer, Long> weeklyRank = new LinkedHashMap<>();
        /** gift counts by gift id over the week */
        public Map<Integer, Long> weekGifts = new LinkedHashMap<>();
        /** beans the host earned in the current live */
        public long income;
        public int likes;
        public Set<Integer> subscribers = new LinkedHashSet<>();
        /** subscribers gained and distinct viewers in the current live */
        public int newSubscribers;
        public Set<Integer> viewers = new LinkedHashSet<>();
        /** the end statistics of the last live */
        public Map<String, Object> lastLive;
        public List<String> savedReplays = new ArrayList<>();
        /** "1": the chat comes by websocket; anything else: by polling chatroom/msgsv2 */
        public String chatType = "1";
        /** the log cursor when each user joined, the time of each user's last chat message */
        public Map<Integer, Long> joined = new LinkedHashMap<>();
        public Map<Integer, Long> lastChat = new LinkedHashMap<>();
        /** kicked-out user -> the time (ms) the kick ends */
        public Map<Integer, Long> kicked = new LinkedHashMap<>();
        /** viewers' interaction requests: inviteId, hostInteractiveId, userInfo, state (waiting, accepted, rejected, left) */
        public List<Map<String, Object>> invites = new ArrayList<>();
    }

    /** A gift of the catalogue. */
    public static final class Gift {
        public int id;
        public String name;
        public String title;
        /** price, in coins for costType 1 and in beans for costType 2; costType 3 and 4 are free (sent from the stock) */
        public int price;
        public int costType;
        /** "newlucky": a lucky gift, every LUCKY_EVERY-th one sent wins (GiftRoutes); draws counts those sent */
        public String tag = "";
        public long draws;
        public int type = 1;
        public int kind;
        public int experience;
        public int contribution;
        public String icon = "";
        public String options = "1,10,66,188";
        /**
         * An event's full-screen animation (not on the gift panel): its display config (config.txt),
         * packed with a placeholder movie and texture as the zip its consumeAppIconUrl names.
         */
        public Map<String, Object> animation;
    }

    /** A room message, in the {type, msg} form of the chat protocol. */
    public static final class Message {
        public long id;
        public String type;
        public Map<String, Object> msg;
        /** the user whose action it reports; a chat message is not sent back to its writer */
        public int senderUid;
        public boolean toSender;
        public long time;
    }

    /** A private (IM) message; read once its receiver acknowledged it or fetched the history. */
    public static final class ImMessage {
        public long msgId;
        public int fromUid;
        public int toUid;
        public String content;
        public int type;
        public long time;
        public boolean read;
        /** Acknowledged over the IM socket: received, and unread until its conversation is fetched. */
        public boolean delivered;
    }

    /** A notice of the mailbox. */
    public static final class Notice {
        public long id;
        public int uid;
        public String title;
        public String content;
        public String link = "";
        public long time;
        public boolean read;
    }

    /** A product of the live shop. */
    public static final class Product {
        public String id;
        public String title;
        public String image = "";
        public String unitPrice = "0";
        public String brokeage = "0";
        public String brokeagePct = "0";
        public long monthSaleVolume;
        public String channel = "suning";
    }

    /** An object of the object store: its bytes and their content type, as uploaded. */
    public static final class Upload {
        public String contentType;
        public byte[] data;
    }

    /** A game type (game/all). */
    public static final class Game {
        public int id;
        public String name;
        public String icon = "";
    }

    /** A setting: config/GetALLConfig keys and api/v3/device/settings ids. */
    public static final class Setting {
        public String key;
        public int id;
        public String value;
    }

    private static final class Seed {
        List<Account> accounts;
        List<Room> rooms;
        List<Gift> gifts;
        List<Notice> notices;
        List<Game> games;
        List<Product> products;
        List<Map<String, Object>> interactives;
        List<Setting> config;
        List<Setting> settings;
        List<Integer> vipTypes;
        Map<String, List<Integer>> managers;
        int superManager;
    }

    private final Map<Integer, Account> accounts = new LinkedHashMap<>();
    private final Map<Integer, Room> rooms = new LinkedHashMap<>();
    private final Map<Integer, Gift> gifts = new LinkedHashMap<>();
    private final List<Notice> notices = new ArrayList<>();
    private final List<ImMessage> imMessages = new ArrayList<>();
    private final List<Game> games = new ArrayList<>();
    private final List<Product> products = new ArrayList<>();
    private final List<Setting> config = new ArrayList<>();
    private final List<Setting> settings = new ArrayList<>();
    private final List<Integer> vipTypes = new ArrayList<>();
    private final Set<Integer> superManagers = new LinkedHashSet<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<String, Object> pk = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<Long, Upload> uploads = new LinkedHashMap<>();
    private final List<long[]> giftRecords = new ArrayList<>();
    private final Map<String, Map<String, Object>> envelopes = new LinkedHashMap<>();
    private final List<Map<String, Object>> interactives = new ArrayList<>();
    private final Map<String, long[]> combos = new HashMap<>();
    private final List<String> requests = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private final Sockets sockets = new Sockets(this);
    private final ImServer im = new ImServer(this);
    /** The app version the servers offer (api/suixingpai), what it brings, and whether an older client must update. */
    public volatile String appVersion = "4.5.7";
    public volatile String updateDescription = "A new version is available";
    public volatile boolean forcedUpdate;
    private long nextId = 1;
    private String chatHost = "127.0.0.1";
    private int chatPort;

    private BackendState() {
    }

    static BackendState load(File seedFile) throws IOException {
        Seed seed;
        try (Reader in = new InputStreamReader(new FileInputStream(seedFile), StandardCharsets.UTF_8)) {
            seed = Reply.GSON.fromJson(in, new TypeToken<Seed>() { }.getType());
        }
        BackendState s = new BackendState();
        if (seed.accounts != null) {
            for (Account a : seed.accounts) {
                s.accounts.put(a.uid, a);
            }
        }
        if (seed.rooms != null) {
            for (Room r : seed.rooms) {
                if (r.domain == null) {
                    r.domain = String.valueOf(r.roomId);
                }
                s.rooms.put(r.roomId, r);
            }
        }
        if (seed.managers != null) {
            for (Map.Entry<String, List<Integer>> e : seed.managers.entrySet()) {
                Room r = s.rooms.get(Integer.parseInt(e.getKey()));
                if (r != null) {
                    r.managers.addAll(e.getValue());
                }
            }
        }
        if (seed.superManager != 0) {
            s.superManagers.add(seed.superManager);
        }
        if (seed.gifts != null) {
            for (Gift g : seed.gifts) {
                s.gifts.put(g.id, g);
            }
        }
        if (seed.notices != null) {
            for (Notice n : seed.notices) {
                n.id = s.nextId++;
                if (n.time == 0) {
                    n.time = System.currentTimeMillis();
                }
                s.notices.add(n);
            }
        }
        if (seed.games != null) {
            s.games.addAll(seed.games);
        }
        if (seed.products != null) {
            s.products.addAll(seed.products);
        }
        if (seed.interactives != null) {
            s.interactives.addAll(seed.interactives);
        }
        if (seed.config != null) {
            s.config.addAll(seed.config);
        }
        if (seed.settings != null) {
            s.settings.addAll(seed.settings);
        }
        if (seed.vipTypes != null) {
            s.vipTypes.addAll(seed.vipTypes);
        }
        return s;
    }

    public synchronized Account account(int uid) {
        return accounts.get(uid);
    }

    /** The account whose login name or phone is the given one. */
    public synchronized Account accountByName(String name) {
        for (Account a : accounts.values()) {
            if (name != null && (name.equals(a.account) || !a.phone.isEmpty() && name.equals(a.phone))) {
                return a;
            }
        }
        return null;
    }

    public synchronized List<Account> accounts() {
        return new ArrayList<>(accounts.values());
    }

    /**
     * Opens a session for the account and returns its token (the p1u_id cookie). The account's
     * earlier sessions close: a login on another device logs the first one out (its next
     * passport/verifyLoginStatus answers "4002").
     */
    public synchronized String openSession(Account account) {
        closeSessions(account.uid);
        String token = Long.toHexString(random.nextLong() & Long.MAX_VALUE) + account.uid;
        sessions.put(token, account.uid);
        return token;
    }

    public synchronized void closeSession(String token) {
        sessions.remove(token);
    }

    /** Closes every session of the account (a login elsewhere or a kick-out). */
    public synchronized void closeSessions(int uid) {
        sessions.values().removeAll(Collections.singleton(uid));
    }

    /** Whether the account has an open session (the IM server logs only such a user in). */
    public synchronized boolean hasSession(int uid) {
        return sessions.containsValue(uid);
    }

    public synchronized Account sessionAccount(String token) {
        Integer uid = token == null ? null : sessions.get(token);
        return uid == null ? null : accounts.get(uid);
    }

    /** The last SMS code sent to each phone number (lz/sendSMS, mobile/seccode). */
    public synchronized Map<String, String> smsCodes() {
        return smsCodes;
    }

    /** Gifts sent: {time ms, roomId, sender uid, gift id, number, value}. */
    public synchronized List<long[]> giftRecords() {
        return giftRecords;
    }

    /** Open gift envelopes by id: id, left, user, draws. */
    public synchronized Map<String, Map<String, Object>> envelopes() {
        return envelopes;
    }

    /** The viewer interactions a host can offer: id, title, type, kinds. */
    public synchronized List<Map<String, Object>> interactives() {
        return interactives;
    }

    /**
     * A viewer asks the room's host for an interaction (what a viewer's app does): stored as
     * waiting and announced to the room as interactiveinvite. Returns the invite id.
     */
    public synchronized int requestInteraction(int roomId, int viewerUid, int interactiveId) {
        Room room = rooms.get(roomId);
        Account viewer = accounts.get(viewerUid);
        Map<String, Object> item = null;
        for (Map<String, Object> i : interactives) {
            if (((Number) i.get("id")).intValue() == interactiveId) {
                item = i;
            }
        }
        if (room == null || viewer == null || item == null) {
            return 0;
        }
        int inviteId = (int) nextId++;
        Map<String, Object> user = RoomRoutes.user(viewer);
        Map<String, Object> invite = Reply.map("inviteId", inviteId, "hostInteractiveId", interactiveId,
                "hostInteractiveTitle", item.get("title"), "hostInteractiveType", item.get("type"),
                "hostInteractiveKinds", item.get("kinds"), "hostHandleType", 0, "userInfo", user,
                "isOnline", room.online.containsKey(viewerUid), "roomRole", room.managers.contains(viewerUid) ? 2 : 0,
                "state", "waiting");
        room.invites.add(invite);
        Map<String, Object> msg = Reply.map("inviteId", inviteId, "hostInteractiveId", interactiveId,
                "hostInteractiveTitle", item.get("title"), "hostInteractiveType", item.get("type"),
                "hostInteractiveKinds", item.get("kinds"), "hostHandleType", 0, "userId", viewerUid, "user", user);
        post(room, "interactiveinvite", msg, viewerUid, true);
        return inviteId;
    }

    /** Running combos by "room:sender:gift": {comboId, count, last time ms}. */
    synchronized Map<String, long[]> combos() {
        return combos;
    }

    /** Objects uploaded to the object store, by id. */
    public synchronized Map<Long, Upload> uploads() {
        return uploads;
    }

    public synchronized String randomToken() {
        return Long.toHexString(random.nextLong() & Long.MAX_VALUE);
    }

    public synchronized Room room(int roomId) {
        return rooms.get(roomId);
    }

    public synchronized List<Room> rooms() {
        return new ArrayList<>(rooms.values());
    }

    /** Gives the account a room of its own (liveapp/createroom). */
    public synchronized Room createRoom(Account account) {
        Room room = new Room();
        room.roomId = 2000 + account.uid;
        while (rooms.containsKey(room.roomId)) {
            room.roomId++;
        }
        room.hostUid = account.uid;
        room.domain = String.valueOf(room.roomId);
        room.name = account.nickname;
        rooms.put(room.roomId, room);
        account.roomId = room.roomId;
        return room;
    }

    public synchronized Set<Integer> superManagers() {
        return superManagers;
    }

    /**
     * Appends a message to the room's log and sends it to the room's websocket members; a poll
     * after the cursor returns it. A chat message goes to every member but its writer, who shows
     * it himself; other messages go to everyone.
     */
    public synchronized Message post(Room room, String type, Map<String, Object> msg, int senderUid, boolean toSender) {
        Message m = new Message();
        m.id = nextId++;
        m.type = type;
        m.msg = msg;
        m.senderUid = senderUid;
        m.toSender = toSender;
        m.time = System.currentTimeMillis();
        room.log.add(m);
        sockets.deliver(room.roomId, m);
        return m;
    }

    /** The room's messages after the cursor that the user should receive. */
    public synchronized List<Message> messagesAfter(Room room, long cursor, int uid) {
        List<Message> out = new ArrayList<>();
        for (Message m : room.log) {
            if (m.id > cursor && (m.toSender || m.senderUid != uid)) {
                out.add(m);
            }
        }
        return out;
    }

    /** The id of the room's last message, or the current id when none. */
    public synchronized long cursor(Room room) {
        return room.log.isEmpty() ? nextId - 1 : room.log.get(room.log.size() - 1).id;
    }

    /** {type, msg} of a message, as the chat protocol carries it. */
    static Map<String, Object> frame(Message m) {
        return Reply.map("type", m.type, "msg", m.msg);
    }

    public synchronized long nextId() {
        return nextId++;
    }

    public synchronized Gift gift(int id) {
        return gifts.get(id);
    }

    public synchronized Gift giftByName(String name) {
        for (Gift g : gifts.values()) {
            if (g.name.equals(name)) {
                return g;
            }
        }
        return null;
    }

    public synchronized List<Gift> gifts() {
        return new ArrayList<>(gifts.values());
    }

    public synchronized List<Notice> notices() {
        return notices;
    }

    /** Stores a private message and sends it on the receiver's IM connection, if any. */
    public synchronized ImMessage sendIm(int fromUid, int toUid, String content) {
        ImMessage m = new ImMessage();
        m.msgId = nextId++;
        m.fromUid = fromUid;
        m.toUid = toUid;
        m.content = content;
        m.time = System.currentTimeMillis();
        imMessages.add(m);
        im.deliver(m);
        return m;
    }

    /** The messages to the user that it has neither received over the IM socket nor read, oldest first. */
    public synchronized List<ImMessage> undeliveredIm(int uid) {
        List<ImMessage> out = new ArrayList<>();
        for (ImMessage m : imMessages) {
            if (m.toUid == uid && !m.read && !m.delivered) {
                out.add(m);
            }
        }
        return out;
    }

    /** The user's IM connection acknowledged the message with this id. */
    synchronized void markImDelivered(int uid, long msgId) {
        for (ImMessage m : imMessages) {
            if (m.msgId == msgId && m.toUid == uid) {
                m.delivered = true;
            }
        }
    }

    public synchronized List<ImMessage> imMessages() {
        return imMessages;
    }

    public synchronized List<Game> games() {
        return games;
    }

    public synchronized List<Product> products() {
        return products;
    }

    public synchronized Product product(String id) {
        for (Product p : products) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }

    public synchronized List<Setting> config() {
        return config;
    }

    public synchronized List<Setting> settings() {
        return settings;
    }

    /** The VIP levels the site offers (config/getvipres). */
    public synchronized List<Integer> vipTypes() {
        return vipTypes;
    }

    /** PK state: the PKs, invitations and the random-match queue (see PkRoutes). */
    public synchronized Map<String, Object> pk() {
        return pk;
    }

    /** Ends the running phase of a PK now instead of after its duration (for tests). */
    public void finishPk(int pkId) {
        PkRoutes.finishNow(this, pkId);
    }

    Sockets sockets() {
        return sockets;
    }

    ImServer im() {
        return im;
    }

    void setChatAddress(String host, int port) {
        this.chatHost = host;
        this.chatPort = port;
    }

    public String chatHost() {
        return chatHost;
    }

    public int chatPort() {
        return chatPort;
    }

    void closeSockets() {
        sockets.closeAll();
        im.stop();
    }

    synchronized void logRequest(String line) {
        requests.add(line);
        if (requests.size() > 2000) {
            requests.remove(0);
        }
    }

    /** "METHOD url -> status" of the requests served, oldest first (the last 2000). */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }
}
