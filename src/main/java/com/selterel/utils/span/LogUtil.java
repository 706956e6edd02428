/*
 * Writes log lines gated by debug, each tagged with the calling class, method and line found by
 * walking a fresh stack trace. Every public method goes through write, which returns at once while
 * debug is false, so disabled logging costs only the call. print alone sends a Throwable, with its
 * stack trace, under the plain TAG.
 */
package com.selterel.utils.span;

import android.util.Log;

public class LogUtil {
    /**
     * Off by default; the application turns it on for debug builds. Nothing is logged while it is false.
     */
    public static boolean debug = false;

    /**
     * Mutable prefix shared by every tag.
     */
    public static String TAG = "PluLog";

    /**
     * Stack depth of the caller of a public method, counted from the frame that writes the line.
     * log(msg, level + 1) names the caller's caller in the tag instead.
     */
    public static int level = 2;

    public static void log(Object msg) {
        write(Log.VERBOSE, msg, level);
    }

    public static void log(Object msg, int depth) {
        write(Log.VERBOSE, msg, depth);
    }

    public static void d(Object msg) {
        write(Log.DEBUG, msg, level);
    }

    public static void debug(Object msg) {
        write(Log.DEBUG, msg, level);
    }

    public static void info(Object msg) {
        write(Log.INFO, msg, level);
    }

    public static void warn(Object msg) {
        write(Log.WARN, msg, level);
    }

    public static void error(Object msg) {
        write(Log.ERROR, msg, level);
    }

    /**
     * Prints the message, or the stack trace when it is a Throwable.
     */
    public static void print(Object msg) {
        if (!debug) {
            return;
        }
        if (msg instanceof Throwable) {
            // Logged at error level with no caller lookup, while other messages from print go at
            // INFO.
            Log.e(TAG, "", (Throwable) msg);
        } else {
            write(Log.INFO, msg, level);
        }
    }

    private static void write(int priority, Object msg, int depth) {
        if (!debug) {
            return;
        }
        // String.valueOf turns a null msg into "null" instead of throwing.
        Log.println(priority, tag(depth), String.valueOf(msg));
    }

    // Tag looks like "PluLog:Foo.bar(Line:42)" with the simple class name of the frame at depth.
    private static String tag(int depth) {
        // With the default level 2 the index is 3: trace[0] is tag, [1] write, [2] the public
        // method and [3] its caller.
        StackTraceElement[] trace = new Throwable().getStackTrace();
        // the frames of tag() and write() come before the public method's
        int index = depth + 1;
        // A depth past the bottom of the stack falls back to the bare TAG.
        if (index >= trace.length) {
            return TAG;
        }
        StackTraceElement caller = trace[index];
        String className = caller.getClassName();
        // lastIndexOf gives -1 for a class with no package, so substring(0) keeps the whole name;
        // nested classes keep their $ suffix.
        return TAG + ":" + className.substring(className.lastIndexOf('.') + 1) + "." + caller.getMethodName()
                + "(Line:" + caller.getLineNumber() + ")";
    }
}
