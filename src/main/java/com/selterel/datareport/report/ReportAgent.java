/*
 * onEvent converts the event on the calling thread and hands the rest to ReportManager.submit.
 * collect then runs under one lock. When ReportManager is not ready, it sends the event alone.
 * Otherwise it appends the event to the cached array, sends the whole array once it holds ten, and
 * deletes the cache only after a successful send.
 */
package com.selterel.datareport.report;

import com.selterel.datareport.event.ReportEvent;
import com.selterel.datareport.http.HttpRequest;
import com.selterel.datareport.util.FileCache;
import com.selterel.datareport.util.JsonArrays;
import com.selterel.datareport.util.LogUtils2;
import com.selterel.datareport.util.ReportManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reports user actions. Events are collected in the report cache and sent ten at a time; a batch
 * that fails stays cached for the next one. Without a cache each event is sent alone. Nothing is
 * reported before the common parameters are set up.
 */
public class ReportAgent {

    static final String CACHE_KEY = "pending_events";
    static final int BATCH_SIZE = 10;
    /**
     * Serialises the read, append and write of the cache, so two events cannot read the same array
     * and lose one entry.
     */
    private static final Object lock = new Object();

    /**
     * Reports the event under its code (the page type, e.g. "room_123").
     */
    public static void onEvent(String code, ReportEvent event) {
        final JSONObject json = ReportManager.buildEvent(code, event);
        if (json == null) {
            LogUtils2.logDebug("event not reported: " + code);
            return;
        }
        ReportManager.submit(new Runnable() {
            @Override
            public void run() {
                collect(json);
            }
        });
    }

    private static void collect(JSONObject json) {
        synchronized (lock) {
            if (!ReportManager.isReady()) {
                send(new JSONArray().put(json));
                return;
            }
            FileCache cache = ReportManager.getCache();
            // A failed batch is written back together with the new event, so the array grows past
            // ten and every later event retries all of it. With 12 cached, the 13th event sends
            // 13.
            JSONArray pending = JsonArrays.appendAll(cache.readArray(CACHE_KEY), new JSONArray());
            pending.put(json);
            // Short-circuits, so below ten nothing is sent and the array is only written back.
            if (pending.length() >= BATCH_SIZE && send(pending)) {
                cache.remove(CACHE_KEY);
            } else {
                cache.writeArray(CACHE_KEY, pending);
            }
        }
    }

    private static boolean send(JSONArray events) {
        HttpRequest request = ReportManager.buildRequest(events);
        // A null request counts as a failure, so cached events stay for the next attempt.
        boolean sent = request != null && request.execute();
        LogUtils2.logDebug("report " + events.length() + " events: " + (sent ? "sent" : "failed"));
        return sent;
    }
}
