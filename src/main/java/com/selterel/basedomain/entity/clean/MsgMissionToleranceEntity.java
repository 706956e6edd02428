/*
 * Mutable progress record for a consecutive-activity task, with a getter and setter per field so
 * it can be parsed and then updated in place.
 */
package com.selterel.basedomain.entity.clean;

import java.io.Serializable;

/**
 * 连续活跃任务（mh-almost）：id 任务ID，name 任务名称，stage 任务所在天，progress 任务进度，day 任务进行的日期（Y,M,D）
 */
public class MsgMissionToleranceEntity implements Serializable {
    private int id;
    private String name;
    private int stage;
    private int progress;
    /**
     * The whole date is one String, so comparing two days means comparing or splitting this text
     * rather than comparing numeric fields.
     */
    private String day;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
