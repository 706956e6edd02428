/*
 * Carries stream URLs, an avatar, ids, a status and a message across Android components through
 * Parcel. writeToParcel and the Parcel constructor work as a pair: the constructor reads values
 * back in exactly the order and types they were written. CREATOR is what the platform uses to
 * rebuild single instances and arrays.
 */
package com.selterel.basedomain.entity.clean;

import android.os.Parcel;
import android.os.Parcelable;

public class BackUpInfo implements Parcelable {
    private int uid;

    private String avatar;

    private String upStreamUrl;

    private String liveUrl;

    private int roomId;

    private String wsUpStreamUrl;

    private String qqUpStreamUrl;

    private int status;

    private String message;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUpStreamUrl() {
        return upStreamUrl;
    }

    public void setUpStreamUrl(String upStreamUrl) {
        this.upStreamUrl = upStreamUrl;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getWsUpStreamUrl() {
        return wsUpStreamUrl;
    }

    public void setWsUpStreamUrl(String wsUpStreamUrl) {
        this.wsUpStreamUrl = wsUpStreamUrl;
    }

    public String getQqUpStreamUrl() {
        return qqUpStreamUrl;
    }

    public void setQqUpStreamUrl(String qqUpStreamUrl) {
        this.qqUpStreamUrl = qqUpStreamUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is int, three Strings, int, two Strings, int, String. A new field must go at
     * the same position here and in the Parcel constructor; otherwise every later value is read
     * into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.uid);
        dest.writeString(this.avatar);
        dest.writeString(this.upStreamUrl);
        dest.writeString(this.liveUrl);
        dest.writeInt(this.roomId);
        dest.writeString(this.wsUpStreamUrl);
        dest.writeString(this.qqUpStreamUrl);
        dest.writeInt(this.status);
        dest.writeString(this.message);
    }

    /**
     * Leaves the ints at 0 and the Strings null, for instances filled through setters instead of
     * from a Parcel.
     */
    public BackUpInfo() {
    }

    /**
     * Parcel.writeString accepts null and readString returns it, so null URLs and messages survive
     * the round trip.
     */
    protected BackUpInfo(Parcel in) {
        this.uid = in.readInt();
        this.avatar = in.readString();
        this.upStreamUrl = in.readString();
        this.liveUrl = in.readString();
        this.roomId = in.readInt();
        this.wsUpStreamUrl = in.readString();
        this.qqUpStreamUrl = in.readString();
        this.status = in.readInt();
        this.message = in.readString();
    }

    public static final Parcelable.Creator<BackUpInfo> CREATOR = new Parcelable.Creator<BackUpInfo>() {
        @Override
        public BackUpInfo createFromParcel(Parcel source) {
            return new BackUpInfo(source);
        }

        @Override
        public BackUpInfo[] newArray(int size) {
            return new BackUpInfo[size];
        }
    };
}
