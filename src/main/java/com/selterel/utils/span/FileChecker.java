/*
 * Adds a folder test to the inherited guard helpers; it only asks whether the folder is missing or
 * is not a folder at all.
 */
package com.selterel.utils.span;

import com.selterel.sputils.util.ErrorUtils;

import java.io.File;

/**
 * Guards for null references, empty texts and empty folders.
 */
public class FileChecker extends ErrorUtils {

    /**
     * True when there is no folder to work in: none was made (null) or the path is a plain file.
     * A new folder without entries is one to download into, so it counts as there.
     */
    public static boolean isDirEmpty(File dir) {
        // A path that does not exist also returns true, because isDirectory is false for it.
        return dir == null || !dir.isDirectory();
    }
}
