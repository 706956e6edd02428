package com.selterel.utils.span;

import android.text.TextUtils;

import java.io.File;

/**
 * Guards for null references, empty texts and empty folders.
 */
public class FileChecker {

    /**
     * True when any of the objects is null (or none is given).
     */
    public static boolean isNull(Object... objects) {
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

    public static boolean hasNull(Object... objects) {
        return isNull(objects);
    }

    public static boolean isAnyNull(Object... objects) {
        return isNull(objects);
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * True for a missing folder, a plain file, or a folder without entries.
     */
    public static boolean isDirEmpty(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return true;
        }
        String[] names = dir.list();
        return names == null || names.length == 0;
    }
}
