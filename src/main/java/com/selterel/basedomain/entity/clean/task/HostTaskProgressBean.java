/*
 * Read-only anchor task progress: the stage, the progress within it and a day value, none of them
 * assigned by the class.
 */
package com.selterel.basedomain.entity.clean.task;

/**
 * 主播任务进度
 */
public class HostTaskProgressBean {
    private int stage;
    private int progress;
    private int day;

    public int getStage() {
        return stage;
    }

    public int getProgress() {
        return progress;
    }

    public int getDay() {
        return day;
    }
}
