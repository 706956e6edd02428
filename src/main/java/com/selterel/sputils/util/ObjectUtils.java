/*
 * Null-or-empty check answered entirely by ErrorUtils.isEmpty, with nothing added here.
 */
package com.selterel.sputils.util;

public class ObjectUtils {

    /**
     * True for null, an empty text, and an empty collection or map.
     */
    public static boolean isNullOrEmpty(Object value) {
        return ErrorUtils.isEmpty(value);
    }
}
