/*
 * Stores a default recording rate of 44100 Hz, read and written under the class lock.
 */
package com.calvavel.stream;

/**
 * Sample rate the native audio layer records at unless the device reports one.
 */
public class PlustreamAudioUtils {
    private static int defaultSampleRateHz = 44100;

    public static synchronized void setDefaultSampleRateHz(int sampleRateHz) {
        defaultSampleRateHz = sampleRateHz;
    }

    public static synchronized int getDefaultSampleRateHz() {
        return defaultSampleRateHz;
    }
}
