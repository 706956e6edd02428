/*
 * Pairs two text labels, content and contentEn, with an int device code. The static CAMERA,
 * SCREENRECORD and FORSCREEN values give codes 1 to 3.
 */
package com.selterel.basedomain.entity.clean;

public class LiveDevice {
    /**
     * 推流设备类型
     */
    public static int CAMERA = 1;
    public static int SCREENRECORD = 2;
    public static int FORSCREEN = 3;
    public String content;
    public String contentEn;
    public int liveDevice;

    public LiveDevice(String content, String contentEn, int liveDevice) {
        this.content = content;
        this.contentEn = contentEn;
        this.liveDevice = liveDevice;
    }
}
