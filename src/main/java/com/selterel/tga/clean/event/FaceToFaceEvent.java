package com.selterel.tga.clean.event;

/**
 * The channel of a face-to-face link: its name, its key and the seconds the guest has to join
 * (0 for no limit).
 */
public class FaceToFaceEvent {

    private String channelName;
    private String channelKey;
    private int timeout;

    public FaceToFaceEvent(String channelName, String channelKey, int timeout) {
        this.channelName = channelName;
        this.channelKey = channelKey;
        this.timeout = timeout;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelKey() {
        return channelKey;
    }

    public int getTimeout() {
        return timeout;
    }
}
