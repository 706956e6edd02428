/*
 * Chat message entity for a live room that can be passed both as a Parcelable and as a
 * Serializable. The Parcel constructor reads the fields in exactly the order writeToParcel writes
 * them. Each boolean is written as one byte, and any nonzero byte reads back as true. Every field
 * has a getter and a setter, including hasShow through isHasShow and setHasShow.
 */
package com.selterel.tga.db;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Description: 直播间聊天信息实体
 */
public class LiveVideoMessage implements Parcelable, Serializable {

    private String uid; // 用户uid
    private int grade; // 等级
    private String username; // 用户名
    private String avatar; // 头像
    private String msgId; //消息id
    private String content; // 内容
    private String aliaName;// 頭銜
    private int roomId;
    private long position;
    private int playId;
    private boolean isBlock; // 是否拦截
    private boolean isSendSelf; // 是否是当前发送者 ，true : 自己

    private boolean isSuper;
    private boolean isSelf;

    private int bgDrawable; // 背景图片

    /**
     * Instances built with the no-arg constructor default to "chat"; the Parcel constructor
     * overwrites this with whatever value was written, which may be null.
     */
    private String type = "chat";// 聊天类型，默认 chat
    /**
     * hasShow is written to and read from the parcel, so a parcelled copy keeps this flag.
     */
    private boolean hasShow = false ;
    private int resultCode;

    public void setHasShow(boolean hasShow) {
        this.hasShow = hasShow;
    }

    public boolean isHasShow() {
        return hasShow;
    }

    /**
     * Used when building a message field by field; until set, every field except type keeps its
     * Java default.
     */
    public LiveVideoMessage() {
    }

    /**
     * Reads in the exact sequence writeToParcel writes, so adding or reordering a field on only
     * one side shifts every later value.
     */
    protected LiveVideoMessage(Parcel in) {
        uid = in.readString();
        grade = in.readInt();
        username = in.readString();
        avatar = in.readString();
        msgId = in.readString();
        content = in.readString();
        aliaName = in.readString();
        roomId = in.readInt();
        position = in.readLong();
        playId = in.readInt();
        // Example: isBlock true was written as byte 1, and 1 != 0 reads it back as true, while
        // byte 0 gives false.
        isBlock = in.readByte() != 0;
        isSendSelf = in.readByte() != 0;
        // type is read between the flag bytes, matching where writeToParcel writes it rather than
        // where it is declared.
        type = in.readString();
        hasShow = in.readByte() != 0;
        isSuper = in.readByte() != 0;
        isSelf = in.readByte() != 0;
        bgDrawable = in.readInt();
        resultCode = in.readInt();
    }


    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAliaName() {
        return aliaName;
    }

    public void setAliaName(String aliaName) {
        this.aliaName = aliaName;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public int getPlayId() {
        return playId;
    }

    public void setPlayId(int playId) {
        this.playId = playId;
    }

    public boolean isBlock() {
        return isBlock;
    }

    public void setBlock(boolean isBlock) {
        this.isBlock = isBlock;
    }

    public boolean isSendSelf() {
        return isSendSelf;
    }

    public void setSendSelf(boolean isSendSelf) {
        this.isSendSelf = isSendSelf;
    }

    public boolean isSuper() {
        return isSuper;
    }

    public void setSuper(boolean isSuper) {
        this.isSuper = isSuper;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }

    public int getBgDrawable() {
        return bgDrawable;
    }

    public void setBgDrawable(int bgDrawable) {
        this.bgDrawable = bgDrawable;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor entry for entry; the flags argument
        // is not used.
        dest.writeString(uid);
        dest.writeInt(grade);
        dest.writeString(username);
        dest.writeString(avatar);
        dest.writeString(msgId);
        dest.writeString(content);
        dest.writeString(aliaName);
        dest.writeInt(roomId);
        dest.writeLong(position);
        dest.writeInt(playId);
        // Each boolean becomes a single byte, 1 for true and 0 for false.
        dest.writeByte((byte) (isBlock ? 1 : 0));
        dest.writeByte((byte) (isSendSelf ? 1 : 0));
        dest.writeString(type);
        dest.writeByte((byte) (hasShow ? 1 : 0));
        dest.writeByte((byte) (isSuper ? 1 : 0));
        dest.writeByte((byte) (isSelf ? 1 : 0));
        dest.writeInt(bgDrawable);
        dest.writeInt(resultCode);
    }

    /**
     * Android looks up this public static CREATOR to rebuild instances: createFromParcel delegates
     * to the Parcel constructor, and newArray returns an array of size null slots.
     */
    public static final Creator<LiveVideoMessage> CREATOR = new Creator<LiveVideoMessage>() {
        @Override
        public LiveVideoMessage createFromParcel(Parcel in) {
            return new LiveVideoMessage(in);
        }

        @Override
        public LiveVideoMessage[] newArray(int size) {
            return new LiveVideoMessage[size];
        }
    };

    @Override
    public String toString() {
        // The output labels playId as mPlayId and does not include resultCode.
        return "LiveVideoMessage{" +
                "uid='" + uid + '\'' +
                ", grade=" + grade +
                ", username='" + username + '\'' +
                ", avatar='" + avatar + '\'' +
                ", msgId='" + msgId + '\'' +
                ", content='" + content + '\'' +
                ", aliaName='" + aliaName + '\'' +
                ", roomId=" + roomId +
                ", position=" + position +
                ", mPlayId=" + playId +
                ", isBlock=" + isBlock +
                ", isSendSelf=" + isSendSelf +
                ", type='" + type + '\'' +
                ", hasShow=" + hasShow +
                ", isSuper=" + isSuper +
                ", isSelf=" + isSelf +
                ", bgDrawable=" + bgDrawable +
                '}';
    }

}
