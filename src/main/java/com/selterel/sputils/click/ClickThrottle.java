/*
 * Keeps one timestamp per instance and compares each tap's monotonic uptime against it under the
 * instance lock.
 */
package com.selterel.sputils.click;

import android.os.SystemClock;

/**
 * Remembers the last accepted tap of one button, to drop taps that follow it too closely.
 */
public class ClickThrottle {

    private long lastClick;

    /**
     * True when this tap came within interval ms of the previous one; the tap is recorded either way.
     */
    public synchronized boolean isFastClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        // The very first tap (lastClick still 0) is never fast. E.g. with interval 500, taps at
        // 1000 and 1300 ms make the second fast.
        boolean fast = lastClick != 0 && now - lastClick < interval;
        lastClick = now;
        return fast;
    }
}
