/*
 * Immutable EventBus payload for a progress update. It carries stage, progress, room id, day and
 * step, all set once in the constructor. Getters cover the int values, and toString prints all
 * five.
 */
package com.selterel.tga.clean.event;

/**
 *
 * describe：出生进度的eventbus事件
 */

public class BirthProgressEvent {

    private int stage;
    private int progress;

    private int roomId;

    private String day;
    private int step;


    public BirthProgressEvent(int stage, int progress, int roomId,String day,int step) {
        this.stage = stage;
        this.progress = progress;
        this.roomId = roomId;
        this.day = day;
        this.step = step;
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

    public int getStep() {
        return step;
    }

    @Override
    public String toString() {
        // The day is quoted in the output because it is the only String field.
        return "BirthProgressEvent{" +
                "stage=" + stage +
                ", progress=" + progress +
                ", roomId=" + roomId +
                ", day='" + day + '\'' +
                ", step=" + step +
                '}';
    }
}
