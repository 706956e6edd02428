/*
 * Event holding a level and a visibility flag; the constructor overwrites the defaults of -1 and
 * false.
 */
package com.selterel.tga.clean.event;

/**
 * eventbus->LevelEvent
 */
public class LevelEvent {
    private int level = -1;
    private boolean visible = false;

    public LevelEvent(int level, boolean visible) {
        this.level = level;
        this.visible = visible;
    }
}
