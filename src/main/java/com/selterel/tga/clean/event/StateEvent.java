/*
 * Event holding a text, a position, an active flag and a code of 0. The no-argument constructor
 * leaves text null, position 0 and active false.
 */
package com.selterel.tga.clean.event;

/**
 * describe:
 * eventbus->StateEvent
 */
public class StateEvent {
    private String text;
    private int position;
    private boolean active;

    public StateEvent() {
    }

    public StateEvent(String text, int position, boolean active) {
        this.text = text;
        this.position = position;
        this.active = active;
    }

    private int code = 0;
}
