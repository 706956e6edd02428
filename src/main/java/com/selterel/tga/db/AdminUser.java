/*
 * Holds one admin record (user id, name, room, role, grade and a separate id) and lets Android
 * pass it between components by flattening it into a Parcel. writeToParcel and the Parcel
 * constructor must handle the fields in the same order. The platform rebuilds instances through
 * CREATOR.
 */
package com.selterel.tga.db;

import android.os.Parcel;
import android.os.Parcelable;

public class AdminUser implements Parcelable {

    private int UserId;
    private String UserName;
    private int RoomId;
    private int RoleId;
    private int Grade;
    private int Id;

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public int getRoomId() {
        return RoomId;
    }

    public void setRoomId(int RoomId) {
        this.RoomId = RoomId;
    }

    public int getRoleId() {
        return RoleId;
    }

    public void setRoleId(int RoleId) {
        this.RoleId = RoleId;
    }

    public int getGrade() {
        return Grade;
    }

    public void setGrade(int Grade) {
        this.Grade = Grade;
    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields go out in a fixed order: UserId, UserName, RoomId, RoleId, Grade, Id. The Parcel
        // constructor reads them back positionally, so adding or moving a field means changing
        // both places together.
        dest.writeInt(this.UserId);
        dest.writeString(this.UserName);
        dest.writeInt(this.RoomId);
        dest.writeInt(this.RoleId);
        dest.writeInt(this.Grade);
        dest.writeInt(this.Id);
    }

    /**
     * Public no-argument constructor for callers that fill the object through the setters.
     */
    public AdminUser() {
    }

    /**
     * Reads by position, not by name. If the order stops matching writeToParcel, values land in
     * the wrong fields.
     */
    protected AdminUser(Parcel in) {
        this.UserId = in.readInt();
        this.UserName = in.readString();
        this.RoomId = in.readInt();
        this.RoleId = in.readInt();
        this.Grade = in.readInt();
        this.Id = in.readInt();
    }

    /**
     * Parcelable requires this static CREATOR; createFromParcel delegates to the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<AdminUser> CREATOR = new Parcelable.Creator<AdminUser>() {
        @Override
        public AdminUser createFromParcel(Parcel source) {
            return new AdminUser(source);
        }

        @Override
        public AdminUser[] newArray(int size) {
            return new AdminUser[size];
        }
    };
}
