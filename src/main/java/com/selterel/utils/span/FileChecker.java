package com.selterel.utils.span;

import com.selterel.sputils.util.ErrorUtils;

import java.io.File;

/**
 * Guards for null references, empty texts and empty folders.
 */
public class FileChecker extends ErrorUtils {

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
