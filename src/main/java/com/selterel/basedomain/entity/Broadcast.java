/*
 * Holds one broadcast record as plain mutable fields with getters and setters, and lets Android
 * pass it between components as a Parcelable. writeToParcel flattens the fields in a fixed
 * sequence. The protected Parcel constructor reads them back in exactly that sequence, and CREATOR
 * calls that constructor when a Broadcast is unparcelled. The channel list goes through
 * writeList/readList, so its elements use the Parcel's generic value encoding rather than a typed
 * creator.
 */
package com.selterel.basedomain.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * No setter validates or derives anything: each stores its argument as given, null strings and
 * null lists included, so readers must expect any field to be null or zero.
 */
public class Broadcast implements Parcelable {

    /**
     * 直播类型 1-直播，2-录播
     */
    public final static int TYPE_LIVE = 1;
    /**
     * LiveType is stored as a plain int and never checked against these two constants here, so any
     * other value round-trips unchanged.
     */
    public final static int TYPE_REPLAY = 2;

    /**
     * Although declared first, LiveType is the last value written and read in the parcel; its
     * place in the stream is fixed by writeToParcel, not by declaration order.
     */
    private int LiveType;
    private int LiveSource;
    private int LiveStreamType;
    private int PlayId;
    private int RoomId;
    private String BeginTime;
    private int GameId;
    private String GameName;
    private int ParentGameId;
    private String ParentGameName;
    private String Title;
    private String Html;
    /**
     * Can be null when never set, but after unparcelling it is always a fresh ArrayList, so an
     * unset list comes back empty rather than null.
     */
    private List<ChannelsBean> Channelss;
    private int UserId;
    private String Cover;
    private String ChatRoomId;
    private String UpStreamUrl;
    private double Longitude;
    private double Latitude;
    private String Address;
    private String Model;
    private int LiveSourceType;
    private String WatchDirections;
    private int OS;

    public int getLiveSource() {
        return LiveSource;
    }

    public void setLiveSource(int LiveSource) {
        this.LiveSource = LiveSource;
    }

    public int getLiveStreamType() {
        return LiveStreamType;
    }

    public void setLiveStreamType(int LiveStreamType) {
        this.LiveStreamType = LiveStreamType;
    }

    public int getPlayId() {
        return PlayId;
    }

    public void setPlayId(int PlayId) {
        this.PlayId = PlayId;
    }

    public int getRoomId() {
        return RoomId;
    }

    public void setRoomId(int RoomId) {
        this.RoomId = RoomId;
    }

    public String getBeginTime() {
        return BeginTime;
    }

    public void setBeginTime(String BeginTime) {
        this.BeginTime = BeginTime;
    }

    public int getGameId() {
        return GameId;
    }

    public void setGameId(int GameId) {
        this.GameId = GameId;
    }

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String GameName) {
        this.GameName = GameName;
    }

    public int getParentGameId() {
        return ParentGameId;
    }

    public void setParentGameId(int ParentGameId) {
        this.ParentGameId = ParentGameId;
    }

    public String getParentGameName() {
        return ParentGameName;
    }

    public void setParentGameName(String ParentGameName) {
        this.ParentGameName = ParentGameName;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getHtml() {
        return Html;
    }

    public void setHtml(String Html) {
        this.Html = Html;
    }

    public List<ChannelsBean> getChannelss() {
        return Channelss;
    }

    public void setChannelss(List<ChannelsBean> Channelss) {
        this.Channelss = Channelss;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }

    public String getCover() {
        return Cover;
    }

    public void setCover(String Cover) {
        this.Cover = Cover;
    }

    public String getChatRoomId() {
        return ChatRoomId;
    }

    public void setChatRoomId(String ChatRoomId) {
        this.ChatRoomId = ChatRoomId;
    }

    public String getUpStreamUrl() {
        return UpStreamUrl;
    }

    public void setUpStreamUrl(String UpStreamUrl) {
        this.UpStreamUrl = UpStreamUrl;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double Longitude) {
        this.Longitude = Longitude;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double Latitude) {
        this.Latitude = Latitude;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getModel() {
        return Model;
    }

    public void setModel(String Model) {
        this.Model = Model;
    }

    public int getLiveSourceType() {
        return LiveSourceType;
    }

    public void setLiveSourceType(int LiveSourceType) {
        this.LiveSourceType = LiveSourceType;
    }

    public String getWatchDirections() {
        return WatchDirections;
    }

    public void setWatchDirections(String WatchDirections) {
        this.WatchDirections = WatchDirections;
    }

    public int getOS() {
        return OS;
    }

    public void setOS(int OS) {
        this.OS = OS;
    }

    public int getLiveType() {
        return LiveType;
    }

    public void setLiveType(int liveType) {
        LiveType = liveType;
    }

    /**
     * Strings are wrapped in single quotes and numbers printed bare, so a null string shows as
     * 'null' in quotes; the list is rendered by its own toString.
     */
    @Override
    public String toString() {
        return "Broadcast{" +
                "LiveSource=" + LiveSource +
                ", LiveStreamType=" + LiveStreamType +
                ", PlayId=" + PlayId +
                ", RoomId=" + RoomId +
                ", BeginTime='" + BeginTime + '\'' +
                ", GameId=" + GameId +
                ", GameName='" + GameName + '\'' +
                ", ParentGameId=" + ParentGameId +
                ", ParentGameName='" + ParentGameName + '\'' +
                ", Title='" + Title + '\'' +
                ", Html='" + Html + '\'' +
                ", Channelss=" + Channelss +
                ", UserId=" + UserId +
                ", Cover='" + Cover + '\'' +
                ", ChatRoomId='" + ChatRoomId + '\'' +
                ", UpStreamUrl='" + UpStreamUrl + '\'' +
                ", Longitude=" + Longitude +
                ", Latitude=" + Latitude +
                ", Address='" + Address + '\'' +
                ", Model='" + Model + '\'' +
                ", LiveSourceType=" + LiveSourceType +
                ", WatchDirections='" + WatchDirections + '\'' +
                ", OS=" + OS +
                '}';
    }

    /**
     * Zero means none of the flattened fields carries a file descriptor needing special handling.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes are a contract with Broadcast(Parcel): a Parcel carries no field names, so every
     * write must have a matching read of the same type at the same position. Adding, removing or
     * reordering a field on one side only shifts every later read and corrupts the object. The
     * flags argument is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.LiveSource);
        dest.writeInt(this.LiveStreamType);
        dest.writeInt(this.PlayId);
        dest.writeInt(this.RoomId);
        dest.writeString(this.BeginTime);
        dest.writeInt(this.GameId);
        dest.writeString(this.GameName);
        dest.writeInt(this.ParentGameId);
        dest.writeString(this.ParentGameName);
        dest.writeString(this.Title);
        dest.writeString(this.Html);
        // writeList stores a size followed by each element as a tagged value, which is why the
        // reading side needs a class loader for the element type.
        dest.writeList(this.Channelss);
        dest.writeInt(this.UserId);
        dest.writeString(this.Cover);
        dest.writeString(this.ChatRoomId);
        dest.writeString(this.UpStreamUrl);
        // Longitude and Latitude travel as full doubles, so coordinates keep their precision
        // across the round trip.
        dest.writeDouble(this.Longitude);
        dest.writeDouble(this.Latitude);
        dest.writeString(this.Address);
        dest.writeString(this.Model);
        dest.writeInt(this.LiveSourceType);
        dest.writeString(this.WatchDirections);
        dest.writeInt(this.OS);
        // Written after OS to match the final readInt in the Parcel constructor.
        dest.writeInt(this.LiveType);
    }

    /**
     * Needed explicitly because declaring the Parcel constructor removes Java's implicit default
     * constructor; callers build an empty Broadcast and then fill it through setters.
     */
    public Broadcast() {
    }

    /**
     * Protected so only CREATOR, this package and subclasses build instances from a Parcel; reads
     * mirror writeToParcel step by step.
     */
    protected Broadcast(Parcel in) {
        this.LiveSource = in.readInt();
        this.LiveStreamType = in.readInt();
        this.PlayId = in.readInt();
        this.RoomId = in.readInt();
        this.BeginTime = in.readString();
        this.GameId = in.readInt();
        this.GameName = in.readString();
        this.ParentGameId = in.readInt();
        this.ParentGameName = in.readString();
        this.Title = in.readString();
        this.Html = in.readString();
        // readList appends into the list it is given rather than returning one, so a new ArrayList
        // must exist before the call.
        this.Channelss = new ArrayList<ChannelsBean>();
        // ChannelsBean's class loader is passed so the elements' classes can be resolved while reading.
        in.readList(this.Channelss, ChannelsBean.class.getClassLoader());
        this.UserId = in.readInt();
        this.Cover = in.readString();
        this.ChatRoomId = in.readString();
        this.UpStreamUrl = in.readString();
        this.Longitude = in.readDouble();
        this.Latitude = in.readDouble();
        this.Address = in.readString();
        this.Model = in.readString();
        this.LiveSourceType = in.readInt();
        this.WatchDirections = in.readString();
        this.OS = in.readInt();
        this.LiveType = in.readInt();
    }

    /**
     * Android finds this static field by the exact name CREATOR via reflection; renaming it breaks
     * unparcelling of Broadcast.
     */
    public static final Parcelable.Creator<Broadcast> CREATOR = new Parcelable.Creator<Broadcast>() {
        @Override
        public Broadcast createFromParcel(Parcel source) {
            return new Broadcast(source);
        }

        @Override
        public Broadcast[] newArray(int size) {
            // The returned array holds only nulls; the framework fills it slot by slot.
            return new Broadcast[size];
        }
    };
}
