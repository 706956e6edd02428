/*
 * Carries one task progress update as values fixed at construction: stage, progress, day, and
 * either a room id or a name, depending on the constructor used.
 */
package com.selterel.basedomain.task;

/**
 * 弹幕轮训收到的事件
 */
public class TaskProgressEvent {

    private int stage;
    private int progress;
    private int roomId;
    private String day;
    private String name;

    public TaskProgressEvent(int stage, int progress, int roomId, String day) {
        this.stage = stage;
        this.progress = progress;
        this.roomId = roomId;
        this.day = day;
    }

    /**
     * This constructor sets name instead of roomId, so getRoomId returns 0 for events built here.
     */
    public TaskProgressEvent(int stage, int progress, String name, String day) {
        this.stage = stage;
        this.progress = progress;
        this.name = name;
        this.day = day;
    }

    public int getStage() {
        return stage;
    }

    public int getProgress() {
        return progress;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getDay() {
        return day;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // The text leaves out name, so events from the name constructor print roomId=0 and no
        // name.
        return "TaskProgressEvent{" +
                "stage=" + stage +
                ", progress=" + progress +
                ", roomId=" + roomId +
                ", day='" + day + '\'' +
                '}';
    }
}
