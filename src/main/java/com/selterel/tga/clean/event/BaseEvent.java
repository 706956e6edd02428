/*
 * Holds one source string, set in the constructor and read back unchanged; it keeps no other state
 * and has no behavior.
 */
package com.selterel.tga.clean.event;

/**
 * An EventBus event that names where it comes from.
 */
public class BaseEvent {

    private String source;

    public BaseEvent(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }
}
