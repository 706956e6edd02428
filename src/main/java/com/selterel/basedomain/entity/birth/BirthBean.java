/*
 * Read-only birthday task progress: stage, progress, day, room id and step. All are ints that stay
 * 0 until deserialization fills them, since no setters exist.
 */
package com.selterel.basedomain.entity.birth;

/**
 * 生日任务进度
 */
public class BirthBean {
    private int stage;
    private int progress;
    private int day;
    private int roomId;
    private int step;

    public int getStage() {
        return stage;
    }

    public int getProgress() {
        return progress;
    }

    public int getDay() {
        return day;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getStep() {
        return step;
    }
}
