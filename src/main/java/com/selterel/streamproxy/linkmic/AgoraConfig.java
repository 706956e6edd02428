/*
 * Holds the engine's encode settings, the merged-stream settings and the host and guest
 * rectangles, all as public fields with built-in defaults and no checks. The rectangles are in
 * merged-frame pixels: by default the host spans x 0 to 359 and the guest x 360 to 719, both from
 * y 0 down the full 640 rows, so they meet without overlap.
 */
package com.selterel.streamproxy.linkmic;

import java.io.Serializable;

/**
 * PK settings for the Agora engine, cached as "pk_setting". The defaults put two portrait
 * 360x640 pictures side by side in a 720x640 merged stream, host left and guest right.
 */
public class AgoraConfig implements Serializable {

    //编码参数
    public int encodeVideoWidth = 360;
    public int encodeVideoHeight = 640;
    /**
     * Index into the SDK's frame rate values: 0..5 stand for 1, 7, 10, 15, 24 and 30 fps.
     */
    public int encodeFrameRate = 3;
    /**
     * 0 lets the SDK pick the standard bitrate for the size and frame rate.
     */
    public int encodeBitrate = 0;
    /**
     * Index into the SDK's orientation modes: adaptive, fixed landscape, fixed portrait.
     */
    public int encodeOrientation = 2;
    public int encodeAudioStandard = 0;
    public int encodeAudioMode = 0;

    //合流参数
    public int videoWidth = 720;
    /**
     * The pictures stay inside the merged frame only while guestX + guestWidth is at most
     * videoWidth. With the defaults, 360 + 360 = 720 fills it exactly.
     */
    public int videoHeight = 640;
    public int biteRate = 1200;
    public int frameRate = 15;
    public int audioChannel = 1;

    public int hostX = 0;
    public int hostY = 0;
    public int hostWidth = 360;
    public int hostHeight = 640;
    public int hostZOrder = 1;

    public int guestX = 360;
    public int guestY = 0;
    public int guestWidth = 360;
    public int guestHeight = 640;
    public int guestZOrder = 1;

    /**
     * SDK render modes: 1 fills the view and crops, 2 fits the whole picture.
     */
    public int localRenderMode = 1;
    public int remoteRenderMode = 1;

    @Override
    public String toString() {
        // Leaves out both z orders and both render modes. With the defaults it begins
        // AgoraConfig{encode=360x640, encodeFrameRate=3.
        return "AgoraConfig{" +
                "encode=" + encodeVideoWidth + "x" + encodeVideoHeight +
                ", encodeFrameRate=" + encodeFrameRate +
                ", encodeBitrate=" + encodeBitrate +
                ", encodeOrientation=" + encodeOrientation +
                ", audio=" + encodeAudioStandard + "/" + encodeAudioMode +
                ", merge=" + videoWidth + "x" + videoHeight +
                ", biteRate=" + biteRate +
                ", frameRate=" + frameRate +
                ", audioChannel=" + audioChannel +
                ", host=" + hostX + "," + hostY + "," + hostWidth + "x" + hostHeight +
                ", guest=" + guestX + "," + guestY + "," + guestWidth + "x" + guestHeight +
                '}';
    }
}
