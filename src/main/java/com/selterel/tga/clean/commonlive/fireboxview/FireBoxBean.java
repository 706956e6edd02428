/*
 * Plain data holder for a box entry that can travel in a Parcel. writeToParcel and the Parcel
 * constructor must use the same field order: type, url, metrics, name, count, boxId, dataId. Any
 * change to one must be mirrored in the other, or later fields read the wrong data. metrics
 * travels through writeSerializable, so LwfDisplayMetrics has to be Serializable. CREATOR's
 * required methods delegate to parseBox and newBoxArray, and the public no-argument constructor
 * lets callers fill the fields directly.
 */
package com.selterel.tga.clean.commonlive.fireboxview;

import android.os.Parcel;
import android.os.Parcelable;

import com.selterel.livecore.animload.entity.LwfDisplayMetrics;

public class FireBoxBean implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.url);
        dest.writeSerializable(this.metrics);
        dest.writeString(this.name);
        dest.writeInt(this.count);
        dest.writeString(this.boxId);
        dest.writeString(this.dataId);
    }

    protected FireBoxBean(Parcel in) {
        this.type = in.readInt();
        this.url = in.readString();
        this.metrics = (LwfDisplayMetrics) in.readSerializable();
        this.name = in.readString();
        this.count = in.readInt();
        this.boxId = in.readString();
        this.dataId = in.readString();
    }

    public static final Parcelable.Creator<FireBoxBean> CREATOR = new Parcelable.Creator<FireBoxBean>() {
        public FireBoxBean parseBox(Parcel source) {
            return new FireBoxBean(source);
        }

        public FireBoxBean[] newBoxArray(int size) {
            return new FireBoxBean[size];
        }

        public FireBoxBean createFromParcel(Parcel source) {
            return parseBox(source);
        }

        public FireBoxBean[] newArray(int size) {
            return newBoxArray(size);
        }


    };

    public int type;

    public String url;

    public LwfDisplayMetrics metrics;

    public String name;

    public int count;

    public String boxId;

    public String dataId;

    public FireBoxBean() {

    }
}
