/*
 * Carries one gift won from a box hunt as a mutable Serializable bean. Its fields are an int count
 * and three Strings, so every field already serializes, and nothing checks them.
 */
package com.selterel.basedomain.entity;

import java.io.Serializable;

/**
 * 礼盒猎手开出的礼物：count 个数，name 礼物名称，title 礼物简写，giftUrl 礼物图标
 */
public class BoxItem implements Serializable {
    /**
     * Zero until set, and negative values are accepted as they are.
     */
    private int count;
    private String name;
    private String title;
    private String giftUrl;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }
}
