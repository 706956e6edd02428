/*
 * Conversions between numbers and text that accept null, plus an emptiness test based on toString.
 */
package com.selterel.utils.span;

public class StringUtil {

    /**
     * The number as text, or defaultValue when it is null.
     */
    public static String Integer2String(Integer value, String defaultValue) {
        return value == null ? defaultValue : String.valueOf(value);
    }

    /**
     * The number in text, or 0 when it is none.
     */
    public static int toInt(String text) {
        if (text == null) {
            return 0;
        }
        try {
            // Trims first, so " 42 " gives 42; "4.2" or a value outside int range gives 0, the
            // same as invalid text.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * True for null and for an object whose text is empty.
     */
    public static boolean isEmpty(Object value) {
        return value == null || value.toString().length() == 0;
    }
}
