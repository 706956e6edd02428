/*
 * Turns raw chat JSON strings for one room into typed messages. dispatch queues each string on a
 * single background thread. There processMessage cleans it, resolveMessageType maps its "type"
 * field (and, for chat and gift messages, some msg fields) to a handler key, and the parser under
 * that key builds a TaggedValue. deliver then posts the result to the Handler's thread, stamps it
 * with the room given to setRoom, and hands it to the listener. Strings with unparseable JSON or
 * with no parser for their key are dropped silently, and release stops all of this for good.
 */
package com.selterel.pkroom.pk.chat;

import android.os.Handler;
import android.text.TextUtils;

import com.selterel.pkroom.pk.chat.entity.SimpleRoomBean;
import com.selterel.pkroom.pk.chat.entity.TaggedValue;
import com.selterel.pkroom.pk.chat.message.CarEnterParser;
import com.selterel.pkroom.pk.chat.message.ChatGiftParser;
import com.selterel.pkroom.pk.chat.message.ChatParser;
import com.selterel.pkroom.pk.chat.message.EnterRoomParser;
import com.selterel.pkroom.pk.chat.message.FlyScreenParser;
import com.selterel.pkroom.pk.chat.message.GuardOpenParser;
import com.selterel.pkroom.pk.chat.message.MessageParser;
import com.selterel.pkroom.pk.chat.message.SongParser;
import com.selterel.pkroom.pk.chat.message.SystemNoticeParser;
import com.selterel.pkroom.pk.chat.message.ToggleParser;
import com.selterel.pkroom.pk.chat.message.UpgradeParser;
import com.selterel.pkroom.pk.chat.message.parser.EmptyMessageParser;
import com.selterel.pkroom.pk.chat.message.parser.EmptyStringParser;
import com.selterel.pkroom.pk.chat.message.parser.EmptyTextParser;
import com.selterel.pkroom.pk.chat.message.parser.EmptyValueParser;
import com.selterel.pkroom.pk.chat.message.parser.MessageTextParser;
import com.selterel.pkroom.pk.chat.message.parser.PkEndParser;
import com.selterel.pkroom.pk.chat.message.parser.PkEndResultParser;
import com.selterel.pkroom.pk.chat.message.parser.PkPrepareParser;
import com.selterel.pkroom.pk.chat.message.parser.PkStartParser;
import com.selterel.pkroom.pk.chat.message.parser.PlaceholderParser;
import com.selterel.pkroom.pk.chat.message.parser.RankListParser;
import com.selterel.pkroom.pk.util.UiUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatDispatcher {
    /**
     * Keys are the values resolveMessageType returns; a key with no entry is dropped, and that
     * includes "private_chat", which is not registered here.
     */
    private Map<String, MessageParser> handlers = new HashMap<>();
    private ChatMessageListener listener;
    private SimpleRoomBean room;
    /**
     * A single worker thread keeps messages parsed in arrival order; release sets it to null.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the Looper of the thread that constructs the dispatcher, so construction needs a
     * thread with a Looper, and listener calls run on that thread.
     */
    private Handler handler = new Handler();

    public ChatDispatcher() {
        registerHandlers();
    }

    private void registerHandlers() {
        // Each key must match what resolveMessageType returns: either a remapped key or a raw type
        // passed through unchanged.
        handlers.put("chat", new ChatParser());
        handlers.put("gift", new ChatGiftParser());
        handlers.put("song_type", new SongParser());
        handlers.put("fly_screen", new FlyScreenParser());
        handlers.put("openguard", new GuardOpenParser());
        handlers.put("pkprepare", new PkPrepareParser());
        handlers.put("pktimeout", new EmptyMessageParser());
        handlers.put("pkreadytimeout", new EmptyValueParser());
        handlers.put("pkpreparetimeout", new EmptyStringParser());
        handlers.put("pkstart", new PkStartParser());
        handlers.put("pkcountdown", new MessageTextParser());
        handlers.put("pkend", new PkEndResultParser());
        handlers.put("pkfinal", new EmptyTextParser());
        handlers.put("pkdiscontinue", new PkEndParser());
        handlers.put("pkrank", new RankListParser());
        handlers.put("pkagain", new PlaceholderParser());
        handlers.put("special_enter", new EnterRoomParser());
        handlers.put("car_enter", new CarEnterParser());
        handlers.put("upgradenotice", new UpgradeParser());
        handlers.put("announcement", new SystemNoticeParser());
        handlers.put("toggle_user_status", new ToggleParser());
    }

    public void setRoom(SimpleRoomBean room) {
        this.room = room;
    }

    /**
     * Returns at once after release, since executor is then null; otherwise the message is queued
     * and processed off the calling thread.
     */
    public void dispatch(final String message) {
        if (executor == null || executor.isShutdown()) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                processMessage(message);
            }
        });
    }

    private void processMessage(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return;
        }
        // Both type resolution and the parser see the cleaned string, not the raw one.
        String cleaned = UiUtils.removeCyrillic(raw);
        String type = resolveMessageType(cleaned);
        if (TextUtils.isEmpty(type)) {
            return;
        }
        MessageParser parser = handlers.get(type);
        if (parser != null) {
            TaggedValue result = parser.parse(type, cleaned);
            // A null parse result is dropped inside deliver.
            deliver(result);
        }
    }

    /**
     * Returns the handler key, or null to drop the message; a missing "type" field or malformed
     * JSON ends in the catch and also yields null.
     */
    private String resolveMessageType(String json) {
        String type = null;
        try {
            JSONObject root = new JSONObject(json);
            type = root.getString("type");

            // chat and vipemoji share the chat key unless msg.inPrivate is true and msg.to is an
            // object, which yields "private_chat". An inPrivate value that is not a boolean throws
            // and drops the message.
            if ("chat".equals(type) || "vipemoji".equals(type)) {
                JSONObject msg = root.optJSONObject("msg");
                if (msg != null && msg.has("inPrivate")) {
                    boolean inPrivate = msg.getBoolean("inPrivate");
                    JSONObject to = msg.optJSONObject("to");
                    if (to != null && inPrivate) {
                        return "private_chat";
                    }
                }
                type = "chat";
            } else if ("gift".equals(type) || "usergift".equals(type)) {
                // For gifts the checks run in order and the first match wins: interactive gifts
                // are dropped, then bot sources and one fixed itemType go to fly_screen, then
                // substring matches go to openguard, and only after that comes the sofa drop. For
                // example, itemType "golden_sofa" resolves to openguard, not null.
                JSONObject msg = root.optJSONObject("msg");
                if (msg != null) {
                    boolean isInteractive = msg.optBoolean("isInteractive", false);
                    if (isInteractive) {
                        return null;
                    }

                    // A missing itemType becomes an empty string, which matches none of the
                    // checks, so the message stays a gift.
                    String itemType = msg.optString("itemType", "");
                    if (isBotSource(itemType)) {
                        return "fly_screen";
                    }
                    if ("shijiefeiping".equals(itemType)) {
                        return "fly_screen";
                    }
                    if (itemType.contains("shouhu") || itemType.contains("golden")) {
                        return "openguard";
                    }
                    if (itemType.contains("sofa")) {
                        return null;
                    }
                }
                type = "gift";
            } else if ("vipjoin".equals(type) || "guardjoin".equals(type)
                    || "noblejoin".equals(type) || "commonjoin".equals(type)) {
                //进入房间
                type = "special_enter";
            } else if ("vehiclejoin".equals(type)) {
                //豪车
                type = "car_enter";
            } else if ("upgradenotice".equals(type)) {
                //升级
                type = "upgradenotice";
            } else if ("kickbroadcast".equals(type) || "toggleroommanager".equals(type) || "toggleblock".equals(type)) {
                type = "toggle_user_status";         //踢人、屏蔽
            } else if ("yoyo_choose_song".equals(type)) {
                type = "song_type";
            }
        } catch (JSONException e) {
            e.printStackTrace();
            type = null;
        }

        // Types not listed above pass through unchanged, so for example "pkstart" reaches the
        // parser registered under that same key.
        return type;
    }

    private void deliver(final TaggedValue value) {
        // The field is copied so that a concurrent release nulling handler after the null check
        // cannot break the post.
        final Handler target = handler;
        if (target == null || value == null) {
            return;
        }
        target.post(new Runnable() {
            @Override
            public void run() {
                // listener and room are read when the Runnable runs, not when it was posted, so a
                // listener set later still receives results that were already queued.
                if (listener != null) {
                    if (room != null) {
                        value.setRoom(room);
                    }
                    listener.onMessage(value);
                }
            }
        });
    }

    public void setListener(ChatMessageListener listener) {
        this.listener = listener;
    }

    /**
     * shutdownNow interrupts the parse in progress and drops queued strings, and
     * removeCallbacksAndMessages clears results still waiting for delivery. No field is recreated,
     * so the dispatcher cannot be used again afterwards.
     */
    public void release() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        listener = null;
    }

    /**
     * resolveMessageType uses this to send gifts whose itemType is one of these three values to
     * fly_screen.
     */
    public static boolean isBotSource(String source) {
        return "appbs".equals(source) || "thunder".equals(source) || "yomonkey".equals(source);
    }
}
