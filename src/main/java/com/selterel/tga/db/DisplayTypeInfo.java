/*
 * Describes one video quality option. It keeps two sets of encoding settings, one with a Ksy
 * suffix and one with a Qn suffix. Each getter picks its value by playerType: 11 selects the Ksy
 * field, and any other value, including the default 0, selects the Qn field.
 */
package com.selterel.tga.db;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 清晰度信息
 */

public class DisplayTypeInfo implements Serializable {
    public String content;
    public String contentEn;
    public int playerType;//播放器类型，11为ksyplayer
    public int frameRateKsy;
    public int videoBitrateKsy;
    public int videoResolutionKsy;
    public int audioBitrateKsy;
    /**
     * toString prints this array under the label frameRateQn.
     */
    public int[] videoProfile;
    public int videoBitrateQn;
    public int videoResolutionQn;
    public int audioBitrateQn;
    public int videoResolutionCapture;

    /**
     * 播放器播放的帧率
     */
    public int getFrameRate() {
        // There is no Qn frame-rate field. For example, playerType 11 with frameRateKsy 25 returns
        // 25, and playerType 0 returns 0.
        return playerType == 11 ? frameRateKsy : 0;
    }

    /**
     * 观看视频的码率
     */
    public int getVideoBitrate() {
        return playerType == 11 ? videoBitrateKsy : videoBitrateQn;
    }


    /**
     * With playerType 11 this returns videoResolutionKsy; with any other value it returns
     * videoResolutionQn.
     */
    public int getVideoResolution() {
        return playerType == 11 ? videoResolutionKsy : videoResolutionQn;
    }

    public int getAudioBitrate() {
        return playerType == 11 ? audioBitrateKsy : audioBitrateQn;
    }

    /**
     * A null videoProfile reaches Arrays.toString and prints as null.
     */
    @Override
    public String toString() {
        // videoProfile with at least three entries prints as a-b-c; otherwise it prints as an array.
        return "DisplayTypeInfo{" +
                "content='" + content + '\'' +
                ", contentEn='" + contentEn + '\'' +
                ", playerType=" + playerType +
                ", frameRateKsy=" + frameRateKsy +
                ", videoBitrateKsy=" + videoBitrateKsy +
                ", videoResolutionKsy=" + videoResolutionKsy +
                ", audioBitrateKsy=" + audioBitrateKsy +
                ", frameRateQn=" + (videoProfile != null && videoProfile.length >= 3
                        ? videoProfile[0] + "-" + videoProfile[1] + "-" + videoProfile[2]
                        : Arrays.toString(videoProfile)) +
                ", videoBitrateQn=" + videoBitrateQn +
                ", videoResolutionQn=" + videoResolutionQn +
                ", audioBitrateQn=" + audioBitrateQn +
                '}';
    }
}
