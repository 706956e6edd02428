/*
 * Holds one message record (sender ids and name, text, HTML, display flags and a raw time string)
 * behind plain getters and setters. It can move between Android components as a Parcelable,
 * written field by field in a fixed order, or be stored through Java serialization. Static helpers
 * cut an epoch millisecond number out of the middle of a time string.
 */
package com.selterel.tga.db;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Date;

public class Message implements Parcelable, Serializable {
    /**
     * A fixed serial version lets instances serialized earlier still deserialize after edits that
     * keep the fields compatible.
     */
    private static final long serialVersionUID = 5319458171580676121L;
    private String type;
    private String content;
    private String time;
    private String uid;
    private String username;
    private int grade;
    private int number;
    private String itemType;
    private boolean isBlock;
    private String RemoveBlock;
    private boolean isSendSelf;
    private String color;
    /**
     * This is an int, not a boolean, and the getter isValid() returns it unchanged.
     */
    private int isValid;
    private boolean broadcastEnd;
    private String html;

    public void setIsValid(int isValid) {
        this.isValid = isValid;
    }

    public int isValid() {
        return isValid;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public boolean isBlock() {
        return isBlock;
    }

    public void setBlock(boolean block) {
        isBlock = block;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public boolean isSendSelf() {
        return isSendSelf;
    }

    public void setSendSelf(boolean sendSelf) {
        isSendSelf = sendSelf;
    }

    public String getRemoveBlock() {
        return RemoveBlock;
    }

    public void setRemoveBlock(String removeBlock) {
        RemoveBlock = removeBlock;
    }

    public boolean isBroadcastEnd() {
        return broadcastEnd;
    }

    public void setBroadcastEnd(boolean broadcastEnd) {
        this.broadcastEnd = broadcastEnd;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    /**
     * Keeps the characters from index 6 up to seven before the end and parses them as epoch
     * milliseconds. For example, an 18-character string keeps indexes 6 through 10, which is five
     * characters. It throws on null, on strings shorter than 13 characters, and when the kept
     * middle is not a valid long.
     */
    public static Date toDate(String time) {
        String str = time.substring(6, time.length() - 7);
        return new Date(Long.parseLong(str));
    }

    /**
     * Uses the same slice as toDate but returns the raw millisecond value without building a Date.
     */
    public static long toTime(String time){
        return Long.parseLong(time.substring(6, time.length() - 7));
    }


    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads values back in this exact order. A new field must go at the
        // same position in both methods, or every later value shifts.
        dest.writeString(this.type);
        dest.writeString(this.content);
        dest.writeString(this.time);
        dest.writeString(this.uid);
        dest.writeString(this.username);
        dest.writeInt(this.grade);
        dest.writeInt(this.number);
        dest.writeString(this.itemType);
        // Booleans are stored as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.isBlock ? (byte) 1 : (byte) 0);
        dest.writeString(this.RemoveBlock);
        dest.writeByte(this.isSendSelf ? (byte) 1 : (byte) 0);
        dest.writeString(this.color);
        dest.writeInt(this.isValid);
        dest.writeInt(this.broadcastEnd? 1:0);
        dest.writeString(this.html);
    }

    /**
     * Fields start as null, 0 and false until the setters fill them.
     */
    public Message() {
    }

    /**
     * CREATOR calls this to rebuild an instance from a Parcel that writeToParcel produced.
     */
    protected Message(Parcel in) {
        this.type = in.readString();
        this.content = in.readString();
        this.time = in.readString();
        this.uid = in.readString();
        this.username = in.readString();
        this.grade = in.readInt();
        this.number = in.readInt();
        this.itemType = in.readString();
        this.isBlock = in.readByte() != 0;
        this.RemoveBlock = in.readString();
        this.isSendSelf = in.readByte() != 0;
        this.color = in.readString();
        this.isValid = in.readInt();
        this.broadcastEnd = in.readByte() != 0;
        this.html = in.readString();
    }

    /**
     * Parcel looks up this public static field by the name CREATOR when it unparcels a Message.
     */
    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel source) {
            return new Message(source);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };

    @Override
    public String toString() {
        // Builds a debug string of the fields up to isValid; broadcastEnd and html do not appear
        // in it.
        return "Message{" +
                "type='" + type + '\'' +
                ", content='" + content + '\'' +
                ", time='" + time + '\'' +
                ", uid='" + uid + '\'' +
                ", username='" + username + '\'' +
                ", grade=" + grade +
                ", number=" + number +
                ", itemType='" + itemType + '\'' +
                ", isBlock=" + isBlock +
                ", RemoveBlock='" + RemoveBlock + '\'' +
                ", isSendSelf=" + isSendSelf +
                ", color='" + color + '\'' +
                ", isValid=" + isValid +
                '}';
    }
}
