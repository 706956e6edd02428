/*
 * Holds a sports VIP badge as a plain bean with unchecked setters and zero defaults.
 * UserInfoProfilesBean keeps one, so it must stay Serializable for a profile to serialize.
 */
package com.selterel.tga.data.entity;

import java.io.Serializable;

/**
 * A user's sports VIP badge: its kind, its order among badges and when it runs out.
 */
public class SportVipInfo implements Serializable {

    private int type;
    private int sort;
    private long expire;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public long getExpire() {
        return expire;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }
}
