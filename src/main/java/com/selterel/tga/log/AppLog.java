/*
 * Writes to Android Log with a tag built from a configurable prefix, the calling frame's location
 * and the thread name. Nothing is written when AppConfig reports logging disabled.
 */
package com.selterel.tga.log;

import android.text.TextUtils;
import android.util.Log;

import com.selterel.tga.core.AppConfig;

public class AppLog {

    /**
     * Index into the current thread's stack trace that picks the frame shown in the tag;
     * logErrorAt lets a caller pass a different depth.
     */
    public static int stackDepth = 5;

    public static String logTag = "Core";

    public static void logErrorAt(Object msg, int _stackDepth) {
        AppLog.log("e", msg, _stackDepth);
    }

    public static void logWarn(Object msg) {
        AppLog.log("w", msg, stackDepth);
    }

    public static void logError(Object msg) {
        AppLog.log("e", msg, stackDepth);
    }

    public static void logInfo(Object msg) {
        AppLog.log("i", msg, stackDepth);
    }

    private static void log(String type, Object msg, int stackDepth) {
        if (!AppConfig.isLogEnabled()) {
            return;
        }
        String message = msg + "";
        String tag = Thread.currentThread().getName();
        tag = formatLocation(getStackElement(stackDepth)) + ":" + tag;
        switch (type) {
            case "d":
                Log.d(tag, message);
                break;
            case "i":
                Log.i(tag, message);
                break;
            case "w":
                Log.w(tag, message);
                break;
            case "e":
                Log.e(tag, message);
                break;
        }
    }

    private static String formatLocation(StackTraceElement e) {
        String lastLocation;
        try {
            String className = e.getClassName();
            // With no dot in the name, lastIndexOf returns -1, and the +1 keeps the whole name.
            className = className.substring(className.lastIndexOf(".") + 1);
            lastLocation = String.format("%s.%s(Line:%d)", className,
                    e.getMethodName(), e.getLineNumber());
            if (!TextUtils.isEmpty(logTag)) {
                lastLocation = logTag + ":" + lastLocation;
            }
        } catch (Exception exp) {
            lastLocation = logTag;
        }

        return lastLocation;
    }

    private static StackTraceElement getStackElement(int depth) {
        // A depth past the end is clamped to the deepest frame instead of throwing.
        if (depth >= Thread.currentThread().getStackTrace().length) {
            depth = Thread.currentThread().getStackTrace().length - 1;
        }
        return Thread.currentThread().getStackTrace()[depth];
    }
}
