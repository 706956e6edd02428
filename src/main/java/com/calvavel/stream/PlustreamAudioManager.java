/*
 * Stores one flag, under the class lock, that keeps the device off OpenSL ES.
 */
package com.calvavel.stream;

/**
 * Audio settings the native audio layer reads when it opens the device.
 */
public class PlustreamAudioManager {
    /**
     * Guarded by the class lock in both accessors, so the setter and the getter may run on
     * different threads.
     */
    private static boolean blacklistDeviceForOpenSLESUsage = false;

    /**
     * True keeps this device off OpenSL ES, so the Java AudioRecord path records.
     */
    public static synchronized void setBlacklistDeviceForOpenSLESUsage(boolean enable) {
        blacklistDeviceForOpenSLESUsage = enable;
    }

    public static synchronized boolean isBlacklistedForOpenSLESUsage() {
        return blacklistDeviceForOpenSLESUsage;
    }
}
