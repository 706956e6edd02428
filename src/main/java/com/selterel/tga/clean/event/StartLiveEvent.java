/*
 * Serializable event carrying the title passed to its constructor, read back through getTitle.
 */
package com.selterel.tga.clean.event;

import java.io.Serializable;

/**
 * describe：开通直播事件
 */

public class StartLiveEvent implements Serializable {

    private String title;

    public StartLiveEvent(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
