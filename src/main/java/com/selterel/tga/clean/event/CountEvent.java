/*
 * Holds a counter type and its new value, both set only in the constructor; nothing here checks
 * that the type is 1 or 2, so any other int is carried as given.
 */
package com.selterel.tga.clean.event;

/**
 * A counter that changed: type 1 is the like or online count, type 2 the subscriber count or
 * status.
 */
public class CountEvent {

    private int type;
    private int count;

    public CountEvent(int type, int count) {
        this.type = type;
        this.count = count;
    }

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }
}
