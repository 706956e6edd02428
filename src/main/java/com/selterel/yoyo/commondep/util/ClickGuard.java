/*
 * Debounces taps across the whole app with one static timestamp that every caller shares, read and
 * updated under the class lock.
 */
package com.selterel.yoyo.commondep.util;

import android.os.SystemClock;

/**
 * Lets one tap through per interval, app-wide.
 */
public class ClickGuard {

    private static final long INTERVAL_MS = 800;
    private static long lastClick;

    public static synchronized boolean canClick() {
        long now = SystemClock.elapsedRealtime();
        // A zero lastClick means no tap has passed yet, so the first tap always passes. A refused
        // tap leaves lastClick unchanged, so the window counts from the last accepted tap: taps at
        // 1000, 1500 and 1900 ms give 500 < 800 (refused), then 900 ≥ 800 (accepted).
        if (lastClick != 0 && now - lastClick < INTERVAL_MS) {
            return false;
        }
        lastClick = now;
        return true;
    }
}
