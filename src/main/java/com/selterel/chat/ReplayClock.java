/*
 * Each RoomProvider owns one of these as a LocalClock, and its local time is where the room's
 * replay starts.
 */
package com.selterel.chat;

/**
 * The time a history replay runs by: the remote time (how far history exists) and the local time
 * (the moment being replayed), in seconds.
 */
public interface ReplayClock {

    /**
     * Marks an object that follows this clock (it is stopped together with the clock).
     */
    interface Listener {
    }

    long getRemoteTime();

    long getLocalTime();

    void addListener(Listener listener);

    void stop();
}
