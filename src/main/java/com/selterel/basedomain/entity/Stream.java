/*
 * One stream in a recommended list, held as set-only state. Every field has a setter and none has
 * a getter, so values are read back only through serialization.
 */
package com.selterel.basedomain.entity;

/**
 * 推荐直播列表中的一路直播
 */
public class Stream {
    /**
     * Viewer count kept as text while followers is an int, so adding or comparing it needs parsing
     * first.
     */
    private String viewers;
    private String preview;
    private String domain;
    private String id;
    private String name;
    private String avatar;
    private String status;
    /**
     * Snake-case names, unlike the other fields. Renaming them changes the key that name-based
     * serialization uses.
     */
    private int live_source;
    private int stream_types;
    private int followers;
    private boolean match;
    private String gameName;

    public void setViewers(String viewers) {
        this.viewers = viewers;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setLive_source(int live_source) {
        this.live_source = live_source;
    }

    public void setStream_types(int stream_types) {
        this.stream_types = stream_types;
    }

    public void setFollowers(int followers) {
        this.followers = followers;
    }

    public void setMatch(boolean match) {
        this.match = match;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }
}
