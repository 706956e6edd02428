/*
 * Pairs display text with a device code: CAMERA or SCREENRECORD.
 */
package com.selterel.tga.db;

/**
 * 直播支持设备信息
 */

public class LiveDevice {
    public static int CAMERA = 1;
    public static int SCREENRECORD = 2;
    public String content;
    public int liveDevice;
}
