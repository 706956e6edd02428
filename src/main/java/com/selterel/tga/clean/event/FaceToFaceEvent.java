/*
 * Bundles the four values needed to join a face-to-face channel; each is fixed in the constructor
 * and can only be read through its getter.
 */
package com.selterel.tga.clean.event;

/**
 * The channel of a face-to-face link: its name, its key, the link's id and the seconds the guest
 * has to join (0 for no limit).
 */
public class FaceToFaceEvent {

    private String channelName;
    private String channelKey;
    private String linkId;
    /**
     * Not validated here: a negative value is stored as given, so any handling of the limit is up
     * to the code that reads it.
     */
    private int timeout;

    public FaceToFaceEvent(String channelName, String channelKey, String linkId, int timeout) {
        this.channelName = channelName;
        this.channelKey = channelKey;
        this.linkId = linkId;
        this.timeout = timeout;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelKey() {
        return channelKey;
    }

    public String getLinkId() {
        return linkId;
    }

    public int getTimeout() {
        return timeout;
    }
}
