/*
 * enqueue queues each non-empty frame on a single-thread executor, decode splits a JSON array into
 * its items, and deliver passes each non-empty message to the current listener. Two flags gate
 * delivery: detach drops results until resume, while close is final and also stops the executor.
 * The converter is only looked up from the ParserConfig and is never applied here.
 */
package com.selterel.chat.parse;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Decodes frames in arrival order on its own thread and hands each chat message to the
 * ResultListener. A frame is one message (a JSON object), or a batch of them (a JSON array).
 */
public class MessageDecoder implements MessageParser {

    private final ParserConfig config;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final AtomicBoolean detached = new AtomicBoolean();
    private final AtomicBoolean closed = new AtomicBoolean();
    /**
     * Volatile so a listener set from another thread is seen by the decoding thread.
     */
    private volatile ResultListener resultListener;

    public MessageDecoder(ParserConfig config) {
        this.config = config;
    }

    public void setResultListener(ResultListener listener) {
        this.resultListener = listener;
    }

    @Override
    public void enqueue(final Message2 message) {
        // Checked again in deliver, since frames already queued may still run after close or
        // detach.
        if (closed.get() || message == null || TextUtils.isEmpty(message.payload)) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                decode(message.payload);
            }
        });
    }

    void decode(String payload) {
        String text = payload.trim();
        // Example: [{"a":1},"hi"] delivers {"a":1} and hi as two messages; a non-string item is
        // delivered as its JSON text.
        if (text.startsWith("[")) {
            try {
                JSONArray batch = new JSONArray(text);
                for (int i = 0; i < batch.length(); i++) {
                    Object item = batch.get(i);
                    deliver(item instanceof String ? (String) item : item.toString());
                }
                return;
            } catch (JSONException e) {
                // not a batch after all: passed on as one message
            }
        }
        // Also reached for text such as "[oops" that fails to parse as an array, which goes out
        // whole.
        deliver(text);
    }

    private void deliver(String message) {
        ResultListener listener = resultListener;
        if (listener != null && !detached.get() && !closed.get() && !TextUtils.isEmpty(message)) {
            listener.onResult(new Result2(message));
        }
    }

    @Override
    public void resume() {
        // Frames decoded while detached were dropped, not kept, so resume replays nothing.
        detached.set(false);
    }

    @Override
    public void detach() {
        detached.set(true);
    }

    @Override
    public void close() {
        closed.set(true);
        // shutdownNow discards frames still queued and interrupts the decoding thread; the decoder
        // cannot be reopened.
        executor.shutdownNow();
    }

    @Override
    public Converter2 getConverter() {
        return config == null ? null : config.getConverter();
    }
}
