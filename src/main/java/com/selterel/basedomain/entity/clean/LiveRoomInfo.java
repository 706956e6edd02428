/*
 * Holds a live room's state: city and college ids, a nested BaseRoomInfo, online count,
 * broadcasting flag, Vid, room grade, contribution, app chat status, a Broadcast and a
 * liveScreenPic string. Fields use capitalized names, and two of them share the names of their
 * types, BaseRoomInfo and Broadcast. The accessors expose the fields under conventional getter and
 * setter names, and isValid is the only method that adds logic.
 */
package com.selterel.basedomain.entity.clean;

import com.selterel.basedomain.entity.BaseRoomInfo;
import com.selterel.basedomain.entity.Broadcast;

public class LiveRoomInfo {

    private int CityId;
    private BaseRoomInfo BaseRoomInfo;
    private int OnlineCount;
    private boolean IsBroadcasting;
    private String Vid;

    public int getRoomGrade() {
        return RoomGrade;
    }

    public void setRoomGrade(int roomGrade) {
        RoomGrade = roomGrade;
    }

    private int RoomGrade;
    public int getCollegeId() {
        return CollegeId;
    }

    public void setCollegeId(int collegeId) {
        CollegeId = collegeId;
    }

    private int CollegeId;
    public long getContribution() {
        return Contribution;
    }

    public void setContribution(long contribution) {
        Contribution = contribution;
    }

    private long Contribution;

    private int AppChatStatus;
    private Broadcast Broadcast;
    private String liveScreenPic;

    public int getCityId() {
        return CityId;
    }

    public void setCityId(int cityId) {
        CityId = cityId;
    }

    public BaseRoomInfo getBaseRoomInfo() {
        return BaseRoomInfo;
    }

    public void setBaseRoomInfo(BaseRoomInfo baseRoomInfo) {
        BaseRoomInfo = baseRoomInfo;
    }

    public int getOnlineCount() {
        return OnlineCount;
    }

    public void setOnlineCount(int onlineCount) {
        OnlineCount = onlineCount;
    }

    public boolean isBroadcasting() {
        return IsBroadcasting;
    }

    public void setBroadcasting(boolean broadcasting) {
        IsBroadcasting = broadcasting;
    }

    public String getVid() {
        return Vid;
    }

    public void setVid(String vid) {
        Vid = vid;
    }

    public int getAppChatStatus() {
        return AppChatStatus;
    }

    public void setAppChatStatus(int appChatStatus) {
        AppChatStatus = appChatStatus;
    }

    public com.selterel.basedomain.entity.Broadcast getBroadcast() {
        return Broadcast;
    }

    public void setBroadcast(com.selterel.basedomain.entity.Broadcast broadcast) {
        Broadcast = broadcast;
    }

    /**
     * A room counts as valid whenever BaseRoomInfo is set, whatever the other fields hold. For
     * example, OnlineCount 0 with no Broadcast still passes.
     */
    public boolean isValid() {
        return getBaseRoomInfo() != null;
    }

    public String getLiveScreenPic() {
        return liveScreenPic;
    }

    public void setLiveScreenPic(String liveScreenPic) {
        this.liveScreenPic = liveScreenPic;
    }

    @Override
    public String toString() {
        // The string leaves out RoomGrade, CollegeId, Contribution and liveScreenPic.
        return "LiveRoomInfo{" +
                "CityId=" + CityId +
                ", baseRoomInfo=" + BaseRoomInfo +
                ", OnlineCount=" + OnlineCount +
                ", IsBroadcasting=" + IsBroadcasting +
                ", Vid='" + Vid + '\'' +
                ", AppChatStatus=" + AppChatStatus +
                ", broadcast=" + Broadcast +
                '}';
    }
}
