/*
 * Detects repeated taps by keeping the last two tap times from the monotonic elapsed-realtime
 * clock. The forms without an array share one static pair across all callers.
 */
package com.selterel.utils.click;

import android.os.SystemClock;

/**
 * Tells a repeated tap from a new one by the time since the previous tap.
 */
public class ClickUtil {

    private static final int DEFAULT_INTERVAL = 500;

    private static final long[] lastClicks = new long[2];

    /**
     * Records a tap in times (times[0] the previous, times[1] this one) and tells whether it came
     * within interval ms of the previous one.
     */
    public static boolean isFastClick(long[] times, int interval) {
        synchronized (times) {
            long now = SystemClock.elapsedRealtime();
            // Shifting before comparing makes a first tap, with times[0] still 0, never fast; taps
            // at 1000 and 1300 ms with interval 500 give 300 < 500, true.
            times[0] = times[1];
            times[1] = now;
            return times[0] != 0 && now - times[0] < interval;
        }
    }

    public static boolean isFastClick(int interval) {
        return isFastClick(lastClicks, interval);
    }

    public static boolean isFastClick() {
        return isFastClick(lastClicks, DEFAULT_INTERVAL);
    }
}
