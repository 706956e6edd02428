/*
 * Per-room rate-limit state. Callers stamp each attempt with updateTime and keep subCount
 * themselves, and ban and isBan measure against that stamp.
 */
package com.selterel.basedata.entity;

/**
 * Follow attempts of one room: the time of the latest attempt, the attempts counted in the current
 * minute and the end of a ban.
 */
public class SubActionCheckInfo {
    /**
     * Time of the latest attempt, in ms; 0 before the first one.
     */
    public long requestTime;
    public int subCount;
    private long banEndTime;

    public void updateTime(long currentMills) {
        requestTime = currentMills;
    }

    /**
     * Bans further attempts for the given ms, counted from the latest attempt.
     */
    public void ban(long mills) {
        banEndTime = requestTime + mills;
    }

    public boolean isBan() {
        // Compares the last stamp, not the clock. With requestTime 1000, ban(500) sets banEndTime
        // to 1500, so isBan stays true until updateTime reaches 1500.
        return requestTime < banEndTime;
    }
}
