/*
 * Writes info lines to logcat under the public, changeable TAG, and prints a null message as the
 * text null.
 */
package com.selterel.sputils.util;

import android.util.Log;

/**
 * Info lines under one tag; silent unless {@link Logger2#enabled} is on.
 */
public class SPLog2 {
    public static String TAG = "SPLog";

    public static void i(String msg) {
        if (Logger2.enabled) {
            Log.i(TAG, String.valueOf(msg));
        }
    }
}
