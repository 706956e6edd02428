/*
 * Clamps the indexes before calling String.substring, so out-of-range bounds never throw.
 */
package com.selterel.basedata.util;

/**
 * String helpers that tolerate null and out-of-range indexes.
 */
public class StringUtils {

    /**
     * The part of str from start (inclusive) to end (exclusive), with both indexes clamped to the
     * string. A null str gives null; an empty range gives "".
     */
    public static String substring(String str, int start, int end) {
        if (str == null) {
            return null;
        }
        start = Math.max(0, Math.min(start, str.length()));
        // Example: ("hello", -2, 10) gives "hello", and ("hello", 4, 2) gives "" because end is
        // raised to start.
        end = Math.max(start, Math.min(end, str.length()));
        return str.substring(start, end);
    }
}
