/*
 * Describes one gift package to fetch: its key, download state, priority, archive and icon
 * addresses, and the cache directory. The short constructor picks the directory from the key
 * suffix. compareTo orders beans by priority. The Parcel methods carry every field except
 * download.
 */
package com.selterel.basedomain.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.selterel.basedomain.config.AppConstants;

/**
 * 礼物信息。
 */
public class ZipBean implements Parcelable, Comparable<ZipBean> {

    public static final String KEY_LARGE = "_large";// 超大礼物的key后缀

    public String key;
    public boolean download;
    public int priority;
    public String zipUrl;
    public String zipIcon;
    public String cachePath;

    /**
     * Keys ending in KEY_LARGE go to largeGiftPath; all others, including null or empty keys, go
     * to giftPath. For example, "rose_large" picks largeGiftPath and "rose" picks giftPath. The
     * isEmpty test runs first, so endsWith is never called on null.
     */
    public ZipBean(String key, boolean download, int priority, String zipUrl, String zipIcon) {
        this(key, download, priority, zipUrl, zipIcon,
                TextUtils.isEmpty(key) || !key.endsWith(KEY_LARGE)
                        ? AppConstants.PropKeys.giftPath
                        : AppConstants.PropKeys.largeGiftPath);
    }

    public ZipBean(String key, boolean download, int priority, String zipUrl, String zipIcon,
                   String cachePath) {
        this.key = key;
        this.download = download;
        this.priority = priority;
        this.zipUrl = zipUrl;
        this.zipIcon = zipIcon;
        this.cachePath = cachePath;
    }

    @Override
    public int compareTo(@NonNull ZipBean another) {
        // Sorts ascending by priority: priority 3 against 5 gives -2, so the bean with 3 comes
        // first.
        return this.priority - another.priority;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeInt(this.priority);
        dest.writeString(this.zipUrl);
        dest.writeString(this.zipIcon);
        dest.writeString(this.cachePath);
    }

    /**
     * Reads in writeToParcel's order. download is not read, so a parcelled copy always has it
     * false.
     */
    protected ZipBean(Parcel in) {
        this.key = in.readString();
        this.priority = in.readInt();
        this.zipUrl = in.readString();
        this.zipIcon = in.readString();
        this.cachePath = in.readString();
    }

    public static final Creator<ZipBean> CREATOR = new Creator<ZipBean>() {
        @Override
        public ZipBean createFromParcel(Parcel source) {
            return new ZipBean(source);
        }

        @Override
        public ZipBean[] newArray(int size) {
            return new ZipBean[size];
        }
    };
}
