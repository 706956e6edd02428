/*
 * Carries one RoomTaskView, or null, to whoever receives the event. Receivers must handle the null
 * case.
 */
package com.selterel.tga.clean.roomtask.base;

import com.selterel.tga.clean.roomtask.RoomTaskView;

/**
 * Posted by a RoomTaskView when its first progress arrives (carrying the view) and when it is
 * released (carrying null).
 */
public class RoomTaskEvent {
    /**
     * This is null in the release event, so receivers must check it before using the view.
     */
    private final RoomTaskView taskView;

    public RoomTaskEvent(RoomTaskView taskView) {
        this.taskView = taskView;
    }

    public RoomTaskView getTaskView() {
        return taskView;
    }
}
