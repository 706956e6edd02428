/*
 * Names the device maker by comparing Build.MANUFACTURER with fixed names, ignoring case.
 */
package com.selterel.streamproxy.util;

import android.os.Build;

/**
 * ROMs whose overlay permission can't be read reliably, so the app prompts once anyway.
 */
public class RomChecker {

    public static boolean isMiui() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isHuawei() {
        // Either of the two names counts as a match.
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) || "HONOR".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
