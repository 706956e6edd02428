/*
 * Carries the pkstart message as a plain bean whose setters store any value as given, with no
 * checks on range or sign, so 0 or a negative duration is kept unchanged.
 */
package com.selterel.pkroom.pk.chat.entity;

/**
 * The pkstart message: the PK's id, its start time and its duration, both in seconds.
 */
public class PkStartEntity {
    private int pkId;
    private long startTime;
    private long duration;

    public int getPkId() {
        return pkId;
    }

    public void setPkId(int pkId) {
        this.pkId = pkId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
