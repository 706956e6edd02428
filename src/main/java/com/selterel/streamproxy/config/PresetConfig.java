/*
 * Holds shared defaults as public static fields: resource paths, preset number arrays, default
 * level arrays, the default streamer type, and reconnect and weak-network settings. The paths,
 * type and counts are not final, so any caller can reassign them for the whole process.
 */
package com.selterel.streamproxy.config;

/**
 * preset config here
 */

public class PresetConfig {
    public static String waterMarkPath = "/water_mark.png";
    public static String maskPicPath = "/pic_mask.png";
    public static String agoraLogPath = "/agora-rtc.log";
    public static String sdkSoPath = "/sdk_so";

    /**
     * The first three entries agree with the name (848 by 480 at 15); the fourth is a product, 800
     * * 1024 = 819200.
     */
    public static final int[] presetSd480Fps15 = new int[]{848, 480, 15, 800 * 1024};
    public static final int[] presetQhd540Fps18 = new int[]{960, 540, 18, 1100 * 1024};
    /**
     * This fourth entry multiplies by 2048 instead of 1024: 750 * 2048 = 1536000.
     */
    public static final int[] presetHd720Fps20 = new int[]{1280, 720, 20, 750 * 2048};

    public static final int[] presetSd480Fps18 = new int[]{848, 480, 18, 750 * 2048};
    public static final int[] presetHd720Fps20High = new int[]{1280, 720, 20, 1000 * 2048};
    public static final int[] presetHd720Fps30 = new int[]{1280, 720, 30, 2500 * 2048};

    /**
     * Five entries instead of four; 1100 * 1024 = 1126400 repeats the fourth entry of
     * presetQhd540Fps18.
     */
    public static final int[] presetExtended = new int[]{18, 1100 * 1024, 30, 3, 11};
    public static final int[] zeroPreset = new int[]{0, 0, 0, 0};
    public static final int[] beautyLevelsDefault = new int[]{30, 20, 55, 65};
    public static final int[] filterLevelsDefault = new int[]{24, 16, 27, 76};
    public static final int[] faceLevelsDefault = new int[]{0, 0, 58, 78};

    public static StreamerType defaultStreamerType = StreamerType.TXC;

    public static int maxReconnectTimes = 5;
    public static int reconnectInterval = 3;

    public static int reconnectAttempts = 10;
    public static int weakNetMaxAudioFps = 0;

    public static int weakNetMinVideoFps = 5;
    public static int weakNetCheckIntervalMillis = 5000;
}
