/*
 * Plain holder for one playable video: a domain string, a duration, a play address, a video id and
 * a list of Url entries, with setters, getters and a toString for logging.
 */
package com.selterel.basedomain.entity;

import java.util.List;

public class VideoRoom {
    private String domian;
    private double duration;
    private String playUrl;
    private int videoId;
    /**
     * Null until setUrls is called; getUrls returns the stored list itself, so changes made
     * through it affect this object.
     */
    private List<Url> urls;

    public void setDomian(String domian) {
        this.domian = domian;
    }

    public String getDomian() {
        return domian;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public double getDuration() {
        return duration;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getPlayUrl() {
        return playUrl;
    }


    public void setUrls(List<Url> urls) {
        this.urls = urls;
    }

    public List<Url> getUrls() {
        return urls;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public int getVideoId() {
        return videoId;
    }

    @Override
    public String toString() {
        return "VideoRoom{" +
                "domian='" + domian + '\'' +
                ", duration=" + duration +
                ", playUrl='" + playUrl + '\'' +
                ", urlss=" + urls +
                ", videoId=" + videoId +
                '}';
    }
}
