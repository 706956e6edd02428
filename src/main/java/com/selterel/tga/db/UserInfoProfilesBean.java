/*
 * Parcelable group of profile values nested inside UserInfoBean: several counts and a balance kept
 * as strings, one int count and an int array. Its fields are public and are parceled in
 * declaration order.
 */
package com.selterel.tga.db;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfoProfilesBean implements Parcelable {

    public String subscripted;
    public String domain;
    public String myliveroomcount;
    public int subscriptedcount;
    public String userbalance;
    /**
     * May be null. writeIntArray marks a null array with length -1, and createIntArray then
     * returns null, so null round-trips.
     */
    public int[] userexp;

    public UserInfoProfilesBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.subscripted);
        dest.writeString(this.domain);
        dest.writeString(this.myliveroomcount);
        dest.writeInt(this.subscriptedcount);
        dest.writeString(this.userbalance);
        // The constructor reads this array last with createIntArray, matching this write position.
        dest.writeIntArray(this.userexp);
    }

    protected UserInfoProfilesBean(Parcel in) {
        this.subscripted = in.readString();
        this.domain = in.readString();
        this.myliveroomcount = in.readString();
        this.subscriptedcount = in.readInt();
        this.userbalance = in.readString();
        this.userexp = in.createIntArray();
    }

    public static final Creator<UserInfoProfilesBean> CREATOR = new Creator<UserInfoProfilesBean>() {
        @Override
        public UserInfoProfilesBean createFromParcel(Parcel source) {
            return new UserInfoProfilesBean(source);
        }

        @Override
        public UserInfoProfilesBean[] newArray(int size) {
            return new UserInfoProfilesBean[size];
        }
    };
}
