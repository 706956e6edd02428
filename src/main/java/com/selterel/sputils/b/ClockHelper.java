/*
 * Passes time requests straight to DateUtil, returning the current time boxed as a Long and a
 * parsed time's milliseconds as text.
 */
package com.selterel.sputils.b;

import com.selterel.utils.date.DateUtil;

/**
 * Clock helper: the current time and parsed times, in milliseconds.
 */
public class ClockHelper {

    public static Long currentTimeMillis() {
        return DateUtil.currentTimeMillis();
    }

    /**
     * The milliseconds of a "yyyy-MM-dd HH:mm:ss" time as text ("0" when it is no time).
     */
    public static String toTimestamp(String time) {
        return DateUtil.toTimestamp(time);
    }
}
