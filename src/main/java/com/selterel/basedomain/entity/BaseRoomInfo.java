/*
 * Parcelable record of a room and its owner: name, avatar, domain, game, user id and title,
 * description, certification, category, broadcast title and address, subscriber count, daily hour
 * setting, write time, permissions, status and id. Each getter and setter passes a single field
 * through unchanged. writeToParcel and the Parcel constructor move all 21 fields in one fixed
 * order, and CREATOR uses that constructor to rebuild instances, following the standard Android
 * Parcelable pattern. Adding a field means updating the writer, the reader and toString together.
 */
package com.selterel.basedomain.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseRoomInfo implements Parcelable {
    /**
     * Field names start with capitals, unlike their setter parameters, so the setters can assign
     * them without "this.".
     */
    private String Name;
    private String Avatar;
    private String Domain;
    private int Game;
    private String GameName;
    /**
     * Kept as a String even though it is an id. toString prints it without the quotes used for the
     * other strings.
     */
    private String UserId;
    private String UserTitle;
    private String Desc;

    private int Type;
    private String AnchorCertification;
    private int AnchorCategory;
    private String BoardCastTitle;
    private String BoardCastAddress;
    private String VerifiedInformation;
    private int SubscribeCount;
    private int DailyPlayHourConfig;
    /**
     * Stored as an unparsed String. Nothing here checks or converts its format.
     */
    private String WriteTime;
    private int VideoPermission;
    private int LivePermission;
    private int Status;
    private int Id;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public String getDomain() {
        return Domain;
    }

    public void setDomain(String domain) {
        Domain = domain;
    }

    public int getGame() {
        return Game;
    }

    public void setGame(int game) {
        Game = game;
    }

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String gameName) {
        GameName = gameName;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getUserTitle() {
        return UserTitle;
    }

    public void setUserTitle(String userTitle) {
        UserTitle = userTitle;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getAnchorCertification() {
        return AnchorCertification;
    }

    public void setAnchorCertification(String anchorCertification) {
        AnchorCertification = anchorCertification;
    }

    public int getAnchorCategory() {
        return AnchorCategory;
    }

    public void setAnchorCategory(int anchorCategory) {
        AnchorCategory = anchorCategory;
    }

    public String getBoardCastTitle() {
        return BoardCastTitle;
    }

    public void setBoardCastTitle(String boardCastTitle) {
        BoardCastTitle = boardCastTitle;
    }

    public String getBoardCastAddress() {
        return BoardCastAddress;
    }

    public void setBoardCastAddress(String boardCastAddress) {
        BoardCastAddress = boardCastAddress;
    }

    public String getVerifiedInformation() {
        return VerifiedInformation;
    }

    public void setVerifiedInformation(String verifiedInformation) {
        VerifiedInformation = verifiedInformation;
    }

    public int getSubscribeCount() {
        return SubscribeCount;
    }

    public void setSubscribeCount(int subscribeCount) {
        SubscribeCount = subscribeCount;
    }

    public int getDailyPlayHourConfig() {
        return DailyPlayHourConfig;
    }

    public void setDailyPlayHourConfig(int dailyPlayHourConfig) {
        DailyPlayHourConfig = dailyPlayHourConfig;
    }

    public String getWriteTime() {
        return WriteTime;
    }

    public void setWriteTime(String writeTime) {
        WriteTime = writeTime;
    }

    public int getVideoPermission() {
        return VideoPermission;
    }

    public void setVideoPermission(int videoPermission) {
        VideoPermission = videoPermission;
    }

    public int getLivePermission() {
        return LivePermission;
    }

    public void setLivePermission(int livePermission) {
        LivePermission = livePermission;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    @Override
    public String toString() {
        // Prints all 21 fields. String fields other than UserId are wrapped in single quotes, so a
        // null shows as 'null'.
        return "BaseRoomInfo{" +
                "Name='" + Name + '\'' +
                ", Avatar='" + Avatar + '\'' +
                ", Domain='" + Domain + '\'' +
                ", Game=" + Game +
                ", GameName='" + GameName + '\'' +
                ", UserId=" + UserId +
                ", UserTitle='" + UserTitle + '\'' +
                ", Desc='" + Desc + '\'' +
                ", Type=" + Type +
                ", AnchorCertification='" + AnchorCertification + '\'' +
                ", AnchorCategory=" + AnchorCategory +
                ", BoardCastTitle='" + BoardCastTitle + '\'' +
                ", BoardCastAddress='" + BoardCastAddress + '\'' +
                ", VerifiedInformation='" + VerifiedInformation + '\'' +
                ", SubscribeCount=" + SubscribeCount +
                ", DailyPlayHourConfig=" + DailyPlayHourConfig +
                ", WriteTime='" + WriteTime + '\'' +
                ", VideoPermission=" + VideoPermission +
                ", LivePermission=" + LivePermission +
                ", Status=" + Status +
                ", Id=" + Id +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because writeToParcel writes only strings and ints, never a file descriptor
        // that would need the CONTENTS_FILE_DESCRIPTOR flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in BaseRoomInfo(Parcel) exactly. A Parcel stores
        // values without names, so changing the order on one side shifts every later value; for
        // example, Game's int would be read back as GameName's string.
        dest.writeString(this.Name);
        dest.writeString(this.Avatar);
        dest.writeString(this.Domain);
        dest.writeInt(this.Game);
        dest.writeString(this.GameName);
        dest.writeString(this.UserId);
        dest.writeString(this.UserTitle);
        dest.writeString(this.Desc);
        // Ints are written with writeInt, so unset ones travel as 0 and come back as 0, not as a
        // missing value.
        dest.writeInt(this.Type);
        dest.writeString(this.AnchorCertification);
        dest.writeInt(this.AnchorCategory);
        dest.writeString(this.BoardCastTitle);
        dest.writeString(this.BoardCastAddress);
        dest.writeString(this.VerifiedInformation);
        dest.writeInt(this.SubscribeCount);
        dest.writeInt(this.DailyPlayHourConfig);
        dest.writeString(this.WriteTime);
        dest.writeInt(this.VideoPermission);
        dest.writeInt(this.LivePermission);
        dest.writeInt(this.Status);
        dest.writeInt(this.Id);
    }

    /**
     * Leaves strings null and ints 0. It has to be declared explicitly because defining the Parcel
     * constructor removes Java's implicit no-argument constructor.
     */
    public BaseRoomInfo() {
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them, and a string written as null
     * comes back as null. It is protected, so a subclass can call it first and then read its own
     * added fields, as long as its writeToParcel writes them after calling super.
     */
    protected BaseRoomInfo(Parcel in) {
        this.Name = in.readString();
        this.Avatar = in.readString();
        this.Domain = in.readString();
        this.Game = in.readInt();
        this.GameName = in.readString();
        this.UserId = in.readString();
        this.UserTitle = in.readString();
        this.Desc = in.readString();
        this.Type = in.readInt();
        this.AnchorCertification = in.readString();
        this.AnchorCategory = in.readInt();
        this.BoardCastTitle = in.readString();
        this.BoardCastAddress = in.readString();
        this.VerifiedInformation = in.readString();
        this.SubscribeCount = in.readInt();
        this.DailyPlayHourConfig = in.readInt();
        this.WriteTime = in.readString();
        this.VideoPermission = in.readInt();
        this.LivePermission = in.readInt();
        this.Status = in.readInt();
        this.Id = in.readInt();
    }

    /**
     * Android finds this field by name when unparcelling, so it must stay public static final and
     * be called CREATOR.
     */
    public static final Creator<BaseRoomInfo> CREATOR = new Creator<BaseRoomInfo>() {
        @Override
        public BaseRoomInfo createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, so all field-order rules live in that
            // constructor and writeToParcel.
            return new BaseRoomInfo(source);
        }

        @Override
        public BaseRoomInfo[] newArray(int size) {
            // Only allocates the array. Every slot starts null until the framework fills it.
            return new BaseRoomInfo[size];
        }
    };
}
