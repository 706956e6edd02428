/*
 * Models one cover slot: an empty placeholder, a configured cover or a user-uploaded cover. Each
 * is made by its factory method, which sets the status and the lock and ban flags.
 */
package com.selterel.tga.db;

import java.io.Serializable;

/**
 * 封面item（占位、上传、信息）
 */

public class CoverItem implements Serializable{
    /**
     * These four codes lie in the 999–1002 range. newUserItem stores whatever status the caller
     * passes, so status can also hold other codes such as 9005.
     */
    public final static int STATUS_CONFIG = 1000;
    public final static int STATUS_EMPTY = 999;
    public final static int STATUS_PASS = 1001;
    public final static int STATUS_NOT_PASS = 1002;
    public int tag;
    public String url;
    public int status;//封面的状况
    public boolean isLock;//封面是否锁死
    public long lockTimeMills;//封面锁的时长
    public boolean isBann;//是否被封禁

    /**
     * Leaves isLock and isBann false and lockTimeMills at 0; the factories adjust them.
     */
    public CoverItem(String url, int status) {
        this.url = url;
        this.status = status;
    }

    public static CoverItem newEmptyItem() {
        return new CoverItem(null, STATUS_EMPTY);
    }
    /**
     * Configured covers are always created locked.
     */
    public static CoverItem newConfigItem(String url) {
        CoverItem item = new CoverItem(url, STATUS_CONFIG);
        item.setLock(true);
        return item;
    }
    /**
     * Only status 9005, the value CoverUserInfo names NOT_PASS, marks the item as both banned and
     * locked. For example, status 9004 gives an unlocked, unbanned item.
     */
    public static CoverItem newUserItem(String url, int status) {
        CoverItem item = new CoverItem(url, status);
        item.setBann(status == 9005);
        item.setLock(status == 9005);
        return item;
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
