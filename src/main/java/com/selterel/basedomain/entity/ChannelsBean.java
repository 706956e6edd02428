/*
 * Holds a channel's name and code from a start-live message in a mutable Serializable bean. Both
 * Strings stay null until set.
 */
package com.selterel.basedomain.entity;

import java.io.Serializable;

/**
 * 开播消息里的频道
 */
public class ChannelsBean implements Serializable {
    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
