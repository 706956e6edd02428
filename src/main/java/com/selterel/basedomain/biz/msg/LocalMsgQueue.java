/*
 * Queues local messages and hands each one to the first registered listener that accepts it.
 * enqueue appends to the pending list and asks the injected Scheduler2 to run the single shared
 * drain task. Each run of that task removes at most one message, so one schedule call per enqueue
 * lines up with one delivery attempt, oldest message first.
 */
package com.selterel.basedomain.biz.msg;

import com.selterel.basedomain.entity.clean.LocalMessage;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class LocalMsgQueue {

    private List<LocalMsgListener> listeners;
    private List<LocalMessage> pendingMsgs;
    private Scheduler2 scheduler;

    public LocalMsgQueue(Scheduler2 scheduler) {
        listeners = new ArrayList<>();
        pendingMsgs = new LinkedList<>();
        this.scheduler = scheduler;
    }

    /**
     * One task instance is reused for every enqueue. A message that no listener accepts is still
     * removed and is not queued again.
     */
    private DrainTask drainTask = new DrainTask() {

        @Override
        void drain() {
            LocalMessage pollPending = pollPending();
            if (pollPending != null) {
                // the first listener that handles the message stops the delivery
                for (LocalMsgListener listener : listeners) {
                    if (listener.onLocalMessage(pollPending)) break;
                }
            }
        }
    };

    public void enqueue(LocalMessage eventMsg) {
        pendingMsgs.add(eventMsg);
        scheduler.schedule(drainTask);
    }


    public void addListener(LocalMsgListener listener) {
        // Duplicates are ignored, so a listener registered twice still sees each message only
        // once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(LocalMsgListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * Returns null when nothing is pending. Removing index 0 while enqueue appends at the end
     * keeps the order first in, first out.
     */
    private LocalMessage pollPending() {
        LocalMessage eventMsg = null;
        synchronized (this) {
            if (pendingMsgs.size() > 0) {
                eventMsg = pendingMsgs.remove(0);
            }
        }
        return eventMsg;
    }


    /**
     * Decides when and on which thread the drain task runs. enqueue calls it once for each
     * message.
     */
    public interface Scheduler2 {
        void schedule(DrainTask drainTask);
    }

    public interface LocalMsgListener {
        /**
         * Return true to claim the message and stop it from reaching later listeners.
         */
        boolean onLocalMessage(LocalMessage message);
    }

    public abstract static class DrainTask implements Runnable {

        @Override
        public void run() {
            drain();
        }

        abstract void drain();
    }
}
