/*
 * Result of creating an interactive channel. channelKey and linkId identify the channel and stay
 * read-only, while code can be overwritten by a caller.
 */
package com.selterel.basedomain.entity.clean.interact;

/**
 * 互动频道创建结果
 */
public class InteractChannelBean {
    private int code;
    private String channelKey;
    private String linkId;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getChannelKey() {
        return channelKey;
    }

    public String getLinkId() {
        return linkId;
    }
}
