/*
 * Decides whether two message times are close enough to share a label.
 */
package com.selterel.sputils.date;

public class DateUtils {

    /** Messages closer together than this share one time label. */
    public static final long INTERVAL = 5 * 60 * 1000L;

    /**
     * True when the two millisecond times are less than {@link #INTERVAL} apart.
     */
    public static boolean isWithinInterval(long previous, long current) {
        // Math.abs makes the argument order irrelevant. E.g. 0 and 299999 ms are within, 0 and
        // 300000 are not.
        return Math.abs(current - previous) < INTERVAL;
    }
}
