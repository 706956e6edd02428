/*
 * Carries room-join data: an online count, group, chat type, server domain and port as strings, a
 * kickedout long and a list of JoinRoomMsg. It implements Parcelable, for passing through Android
 * Parcels, as well as Serializable. writeToParcel writes the fields in one fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.selterel.basedomain.entity.clean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * Data数据
 */

public class JoinRoomInfo implements Parcelable,Serializable{
    private int      online;
    private String   group;
    private String   chattype;
    private String   serverdomain;
    private String   serverport;
    private long     kickedout;
    private List<JoinRoomMsg> msgs;

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getChattype() {
        return chattype;
    }

    public void setChattype(String chattype) {
        this.chattype = chattype;
    }

    public String getServerdomain() {
        return serverdomain;
    }

    public void setServerdomain(String serverdomain) {
        this.serverdomain = serverdomain;
    }

    public String getServerport() {
        return serverport;
    }

    public void setServerport(String serverport) {
        this.serverport = serverport;
    }

    public long getKickedout() {
        return kickedout;
    }

    public void setKickedout(long kickedout) {
        this.kickedout = kickedout;
    }

    public List<JoinRoomMsg> getMsgs() {
        return msgs;
    }

    public void setMsgs(List<JoinRoomMsg> msgs) {
        this.msgs = msgs;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor field for field. A new field has to go
        // in the same position in both, or every later value is read into the wrong field.
        dest.writeInt(this.online);
        dest.writeString(this.group);
        dest.writeString(this.chattype);
        dest.writeString(this.serverdomain);
        dest.writeString(this.serverport);
        dest.writeLong(this.kickedout);
        // writeTypedList relies on JoinRoomMsg being Parcelable. A null list is written as a
        // marker and comes back as null rather than an empty list.
        dest.writeTypedList(this.msgs);
    }

    public JoinRoomInfo() {
    }

    protected JoinRoomInfo(Parcel in) {
        this.online = in.readInt();
        this.group = in.readString();
        this.chattype = in.readString();
        this.serverdomain = in.readString();
        this.serverport = in.readString();
        this.kickedout = in.readLong();
        // Uses JoinRoomMsg.CREATOR to mirror the writeTypedList call in writeToParcel.
        this.msgs = in.createTypedArrayList(JoinRoomMsg.CREATOR);
    }

    public static final Parcelable.Creator<JoinRoomInfo> CREATOR = new Parcelable.Creator<JoinRoomInfo>() {
        @Override
        public JoinRoomInfo createFromParcel(Parcel source) {
            return new JoinRoomInfo(source);
        }

        @Override
        public JoinRoomInfo[] newArray(int size) {
            return new JoinRoomInfo[size];
        }
    };
}
