/*
 * Holds a PK time window as a start and a duration.
 */
package com.selterel.pkroom.pk.bean;

public class PkTimeRange {

    private long startTime;
    private long duration;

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

    /**
     * Both bounds are scaled by 1000 and are inclusive; startTime 100 with duration 60 contains
     * the times 100000 through 160000.
     */
    public boolean contains(long time) {
        return time >= startTime * 1000 && time <= (startTime + duration) * 1000;
    }
}
