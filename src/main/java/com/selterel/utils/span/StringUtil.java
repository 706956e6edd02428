package com.selterel.utils.span;

public class StringUtil {

    /**
     * The number as text, or defaultValue when it is null.
     */
    public static String Integer2String(Integer value, String defaultValue) {
        return value == null ? defaultValue : String.valueOf(value);
    }
}
