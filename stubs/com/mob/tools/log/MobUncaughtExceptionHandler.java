/*
 * Stand-in for the MobTools logging of the share library (not served): there is no library log to
 * close.
 */
package com.mob.tools.log;

public class MobUncaughtExceptionHandler {

    public static void closeLog() {
    }
}
