/*
 * Normalises time values to epoch-millisecond text for callers that may hold either a formatted
 * time or a raw timestamp.
 */
package com.selterel.utils.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtil {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * The milliseconds of a "yyyy-MM-dd HH:mm:ss" time (local zone) as text; a text that is already
     * a number comes back unchanged, anything else gives "0".
     */
    public static String toTimestamp(String time) {
        if (time == null) {
            return "0";
        }
        String text = time.trim();
        // Digits only are passed through as is, without checking their size or range.
        if (text.matches("\\d+")) {
            return text;
        }
        try {
            // A new SimpleDateFormat on each call, because instances keep mutable state; parse
            // reads a match from the start of the text in the default time zone.
            return String.valueOf(new SimpleDateFormat(PATTERN, Locale.getDefault()).parse(text).getTime());
        } catch (ParseException e) {
            return "0";
        }
    }
}
