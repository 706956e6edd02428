/*
 * Read-only enabled flag and timestamp; with no setters or constructor, only same-package code can
 * set them.
 */
package com.selterel.tga.model;

public class CacheStatus {
    boolean enabled;
    long timestamp;

    public boolean isEnabled() {
        return enabled;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
