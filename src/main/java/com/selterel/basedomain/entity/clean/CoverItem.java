/*
 * Describes one cover entry with a URL, a status code, and lock and ban flags. Three factories
 * build the usual cases: an empty entry with no URL, a locked configured image with STATUS_CONFIG,
 * and a user image whose flags follow its status.
 */
package com.selterel.basedomain.entity.clean;

import java.io.Serializable;

public class CoverItem implements Serializable {

    public static final int STATUS_CONFIG = 1000;
    public static final int STATUS_EMPTY = 999;
    public static final int STATUS_NOT_PASS = 1002;
    public static final int STATUS_PASS = 1001;


    public String url;
    public int tag;
    public boolean isLock;
    public boolean isBann;
    public int status;

    /**
     * Stays 0 until setLockTimeMills is called; no factory sets it.
     */
    public long lockTimeMills;

    public CoverItem(String url, int status) {
        this.url = url;
        this.status = status;
    }

    public static CoverItem newEmptyItem() {
        return new CoverItem(null, STATUS_EMPTY);
    }

    public static CoverItem newConfigItem(String url) {
        CoverItem coverItem = new CoverItem(url, STATUS_CONFIG);
        coverItem.setLock(true);
        return coverItem;
    }

    /**
     * The flags come only from the status passed in. newUserItem(url, 9003) is locked and not
     * banned, 9005 is banned and not locked, and any other value sets neither.
     */
    public static CoverItem newUserItem(String url, int status) {
        CoverItem coverItem = new CoverItem(url, status);
        coverItem.setBann(status == 9005);
        coverItem.setLock(status == 9003);
        return coverItem;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Changing status later does not recompute isLock or isBann; set those explicitly if they must
     * match.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isLock() {
        return isLock;
    }

    public void setLock(boolean lock) {
        isLock = lock;
    }

    public boolean isBann() {
        return isBann;
    }

    public void setBann(boolean bann) {
        isBann = bann;
    }

    public long getLockTimeMills() {
        return lockTimeMills;
    }

    public void setLockTimeMills(long lockTimeMills) {
        this.lockTimeMills = lockTimeMills;
    }
}
