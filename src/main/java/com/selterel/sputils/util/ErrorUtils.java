/*
 * Null and emptiness guards for varargs. The has and Any variants delegate to isNull, or loop over
 * isEmpty, and an empty argument list always counts as missing.
 */
package com.selterel.sputils.util;

import java.util.Collection;
import java.util.Map;

/**
 * Guards that tell whether something needed is missing.
 */
public class ErrorUtils {

    /**
     * True when any of the objects is null (or none is given).
     */
    public static boolean isNull(Object... objects) {
        // E.g. isNull() with no arguments and isNull("a", null) are both true.
        if (objects == null || objects.length == 0) {
            return true;
        }
        for (Object o : objects) {
            if (o == null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same result as isNull.
     */
    public static boolean hasNull(Object... objects) {
        return isNull(objects);
    }

    public static boolean isAnyNull(Object... objects) {
        return isNull(objects);
    }

    /**
     * True for null, an empty text, and an empty collection or map.
     */
    public static boolean isEmpty(Object value) {
        if (value == null) {
            return true;
        }
        if (value instanceof CharSequence) {
            return ((CharSequence) value).length() == 0;
        }
        if (value instanceof Collection) {
            return ((Collection<?>) value).isEmpty();
        }
        if (value instanceof Map) {
            return ((Map<?, ?>) value).isEmpty();
        }
        // Other types, numbers and arrays included, are never empty; e.g. an empty array gives
        // false.
        return false;
    }

    /**
     * True when no value is given or any one is empty. E.g. isAnyEmpty("a", "") is true,
     * isAnyEmpty("a", 0) is false.
     */
    public static boolean isAnyEmpty(Object... values) {
        if (values == null || values.length == 0) {
            return true;
        }
        for (Object v : values) {
            if (isEmpty(v)) {
                return true;
            }
        }
        return false;
    }
}
