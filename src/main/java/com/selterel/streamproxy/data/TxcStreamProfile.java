/*
 * Plain serializable holder of push settings, with public fields and no logic. The nested bitrate
 * object is created with the profile, so videoBitrate is non-null for a freshly constructed
 * profile. Every numeric field starts at zero and every flag at false.
 */
package com.selterel.streamproxy.data;

import java.io.Serializable;

/**
 * Push settings for the TXC streamer, read from the downloaded push config (a JSON array of these
 * objects, one per display quality). videoResolution is the SDK's resolution index, 0 to 2.
 */
public class TxcStreamProfile implements Serializable {
    public int hwAcc;
    public int videoFPS;
    public int videoResolution;
    public VideoBitrate videoBitrate = new VideoBitrate();
    public int videoEncodeGop;
    public int audioSampleRate;
    public int audioChannels;
    public boolean touchFocus;
    public int retryCount;
    public int retryInterval;
    public boolean enableAEC;

    /**
     * Bitrates in kbps. PIN is the starting bitrate; strategy is the SDK's auto-adjust strategy.
     */
    public static class VideoBitrate implements Serializable {
        public boolean auto;
        public int strategy;
        public int min;
        public int PIN;
        public int max;
    }
}
