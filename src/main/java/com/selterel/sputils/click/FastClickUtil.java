/*
 * Routes every caller to one static throttle.
 */
package com.selterel.sputils.click;

/**
 * One {@link ClickThrottle} shared by its callers.
 */
public class FastClickUtil {

    /**
     * Shared by all callers, so a tap on one button can mark a quick tap on another as fast.
     */
    private static final ClickThrottle throttle = new ClickThrottle();

    public static boolean isFastClick(long interval) {
        return throttle.isFastClick(interval);
    }
}
