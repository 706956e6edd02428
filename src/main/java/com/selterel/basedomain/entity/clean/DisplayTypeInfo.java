/*
 * Holds encoder settings for several player types side by side, and playerType chooses which group
 * a caller sees. A value of 11 selects the Ksy fields; any other value selects the Qn fields for
 * bitrate, resolution and audio.
 */
package com.selterel.basedomain.entity.clean;

import java.io.Serializable;
import java.util.Arrays;

public class DisplayTypeInfo implements Serializable {
    public String content;
    public String contentEn;
    public int playerType;//播放器类型: 11-ksy  12/99-自定义

    public int frameRateKsy;//ksy
    public int videoBitrateKsy;//ksy
    public int videoResolutionKsy;//video resolution
    public int audioBitrateKsy;//audio Bitrate

    public int videoProfile[];//qn
    public int videoBitrateQn;

    public int videoResolutionQn;
    public int audioBitrateQn;

    public int videoResolutionSelf;//自定义

    /**
     * Returns Object because the value's type depends on playerType. 11 gives frameRateKsy boxed,
     * 12 or 99 give videoResolutionSelf boxed, and any other value gives the videoProfile array,
     * which may be null. Callers must check the runtime type before using the result.
     */
    public Object getFrameRate() {
        switch (this.playerType) {
            case 11:
                return frameRateKsy;
            case 99:
            case 12:
                return videoResolutionSelf;
            default:
                return videoProfile;
        }
    }

    /**
     * Unlike getFrameRate, types 12 and 99 fall into the Qn branch here, so playerType 12 yields
     * videoBitrateQn.
     */
    public int getVideoBitrate() {
        if (playerType == 11)
            return videoBitrateKsy;
        else return videoBitrateQn;
    }

    public int getVideoResolution() {
        if (playerType == 11) {
            return videoResolutionKsy;
        } else return videoResolutionQn;
    }

    public int getAudioBitrate() {
        if (playerType == 11)
            return audioBitrateKsy;
        else return audioBitrateQn;
    }

    /**
     * videoProfile is printed under the label frameRateQn, and videoResolutionSelf is not printed.
     */
    @Override
    public String toString() {
        // videoProfile is shown as its first three entries when present, otherwise as a whole
        // array (or null).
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
