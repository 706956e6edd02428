/*
 * Event carrying one long value, fixed at construction.
 */
package com.selterel.tga.clean.event;

/**
 * eventbus->ValueEvent
 */
public class ValueEvent {
    private long value;

    public long getValue() {
        return value;
    }

    public ValueEvent(long value) {
        this.value = value;
    }
}
