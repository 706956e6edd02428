/*
 * Parcelable snapshot of a user's login state and account data: ids, names, tokens, grade and a
 * nested profile object. Its fields are public. They are written to and read from a Parcel in one
 * fixed order, and the profile travels inside as a nested Parcelable.
 */
package com.selterel.tga.db;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfoBean implements Parcelable {

    public boolean isLogin;
    public String pluID;
    public String pluGuest;
    public String uid;
    public String avatar;
    public String username;
    public String nickname;
    public String openid;
    public String access_token;
    public int grade;
    public UserInfoProfilesBean profiles;

    public String cnz_guid;

    public UserInfoBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // UserInfoBean(Parcel) reads in this same order. Moving or inserting a field here without
        // the same change there shifts every value that follows.
        dest.writeByte(this.isLogin ? (byte) 1 : (byte) 0);
        dest.writeString(this.pluID);
        dest.writeString(this.pluGuest);
        dest.writeString(this.uid);
        dest.writeString(this.avatar);
        dest.writeString(this.username);
        dest.writeString(this.nickname);
        dest.writeString(this.openid);
        dest.writeString(this.access_token);
        dest.writeInt(this.grade);
        // writeParcelable records the nested class name so the object can be recreated on read. A
        // null profile is written as a null marker and read back as null.
        dest.writeParcelable(this.profiles, flags);
        dest.writeString(this.cnz_guid);
    }

    protected UserInfoBean(Parcel in) {
        this.isLogin = in.readByte() != 0;
        this.pluID = in.readString();
        this.pluGuest = in.readString();
        this.uid = in.readString();
        this.avatar = in.readString();
        this.username = in.readString();
        this.nickname = in.readString();
        this.openid = in.readString();
        this.access_token = in.readString();
        this.grade = in.readInt();
        // The profile class's loader is passed so that class can be found while unparceling, even
        // when the Parcel is read in another context.
        this.profiles = in.readParcelable(UserInfoProfilesBean.class.getClassLoader());
        this.cnz_guid = in.readString();
    }

    public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel source) {
            return new UserInfoBean(source);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            return new UserInfoBean[size];
        }
    };
}
