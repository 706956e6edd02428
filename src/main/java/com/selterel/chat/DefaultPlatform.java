/*
 * Fixed answers to what NetworkClient asks of the platform: the device kind and app version,
 * copied into its DeviceInfo and sent as request parameters, and the url that history requests go
 * to.
 */
package com.selterel.chat;

/**
 * What the chat library reports about the app: the device kind (4, Android) and the app version,
 * sent with every connection, and where room history is read.
 */
public class DefaultPlatform {

    public static final String DEVICE_ANDROID = "4";
    public static final String VERSION = "4.5.7";
    public static final String HISTORY_URL = "https://chathistory.example/history";

    public String getDevice() {
        return DEVICE_ANDROID;
    }

    public String getVersion() {
        return VERSION;
    }

    public String getHistoryUrl() {
        return HISTORY_URL;
    }
}
