/*
 * Parcelable wrapper around one public Integer status, with a toString for logging.
 */
package com.selterel.tga.db;

import android.os.Parcel;
import android.os.Parcelable;

public class StatusBean implements Parcelable {

    /**
     * The boxed Integer can be null when no status was set, and toString then prints status=null.
     */
    public Integer status;

    public StatusBean() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are involved.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    protected StatusBean(Parcel in) {
    }

    public static final Parcelable.Creator<StatusBean> CREATOR = new Parcelable.Creator<StatusBean>() {
        public StatusBean createFromParcel(Parcel source) {
            return new StatusBean(source);
        }

        public StatusBean[] newArray(int size) {
            return new StatusBean[size];
        }
    };

    @Override
    public String toString() {
        return "StatusBean{" +
                "status=" + status +
                '}';
    }
}
