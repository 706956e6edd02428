/*
 * Holds a noble rank as a plain bean whose setters store any value without checks, and whose
 * numbers read 0 until set. It must stay Serializable because UserInfoProfilesBean, itself
 * Serializable, holds one, and serializing a profile with a non-serializable member would throw.
 */
package com.selterel.tga.data.entity;

import java.io.Serializable;

/**
 * A user's noble rank: the level, when it runs out and until when it is protected.
 */
public class NobleInfo implements Serializable {

    private int level;
    private long expire;
    private long protect;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public long getExpire() {
        return expire;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public long getProtect() {
        return protect;
    }

    public void setProtect(long protect) {
        this.protect = protect;
    }
}
