/*
 * A plain record of the messages in one history window, with the window's start time and its
 * length in seconds.
 */
package com.selterel.chat.parse2;

import java.util.List;

/**
 * The messages of one history window: they were sent from startTime on, over interval seconds.
 */
public class MessageBatch {
    public final List<String> messages;
    public final long startTime;
    public final int interval;

    public MessageBatch(List<String> messages, long startTime, int interval) {
        this.messages = messages;
        this.startTime = startTime;
        this.interval = interval;
    }

    @Override
    public String toString() {
        // Gives the message count rather than the messages, e.g. three messages from 1000 over 60
        // s print as "MessageBatch{3 from 1000 over 60s}".
        return "MessageBatch{" + messages.size() + " from " + startTime + " over " + interval + "s}";
    }
}
