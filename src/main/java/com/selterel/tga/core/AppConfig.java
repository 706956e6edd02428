/*
 * Holds two process-wide switches read through static getters; this class has no setter, so strict
 * mode stays off and logging stays on.
 */
package com.selterel.tga.core;

/**
 * Switches of the router core. In strict mode a failing or misplaced action throws instead of
 * being turned into an error result; logging goes through AppLog.
 */
public class AppConfig {

    private static boolean strictMode = false;
    private static boolean logEnabled = true;

    public static boolean isStrictMode() {
        return strictMode;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }
}
