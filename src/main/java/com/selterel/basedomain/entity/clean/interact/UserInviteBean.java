/*
 * Serializable invitation record that repeats the six invitation fields InteractMsgBean parses. In
 * place of a bare user id it holds full UserBean, MedalBean and Guard objects, plus an online flag
 * and a room role. There is no parsing or formatting logic: each of the eleven fields has exactly
 * one getter and one setter.
 */
package com.selterel.basedomain.entity.clean.interact;

import com.selterel.basedomain.entity.Guard;
import com.selterel.basedomain.entity.MedalBean;
import com.selterel.basedomain.entity.UserBean;

import java.io.Serializable;

public class UserInviteBean implements Serializable{

    private int hostHandleType;

    private int hostInteractiveId;

    private int hostInteractiveKinds;

    //邀请标题
    private String hostInteractiveTitle;

    private int hostInteractiveType;

    private int inviteId;

    /**
     * Java serialization of this object succeeds only if the UserBean, MedalBean and Guard
     * instances held here are themselves serializable or null.
     */
    private UserBean userInfo;
    //勋章信息
    private MedalBean medal;

    /**
     * The accessors follow the boolean bean pattern isOnline()/setOnline(), so the setter drops
     * the "is" prefix that the field name carries.
     */
    private boolean isOnline;//是否在线

    private Guard guard;//守护信息

    /**
     * Holds the role as a plain int; the class itself attaches no meaning to particular values.
     */
    private int roomRole;//房间身份

    public int getHostHandleType() {
        return hostHandleType;
    }

    public void setHostHandleType(int hostHandleType) {
        this.hostHandleType = hostHandleType;
    }

    public int getHostInteractiveId() {
        return hostInteractiveId;
    }

    public void setHostInteractiveId(int hostInteractiveId) {
        this.hostInteractiveId = hostInteractiveId;
    }

    public int getHostInteractiveKinds() {
        return hostInteractiveKinds;
    }

    public void setHostInteractiveKinds(int hostInteractiveKinds) {
        this.hostInteractiveKinds = hostInteractiveKinds;
    }

    public String getHostInteractiveTitle() {
        return hostInteractiveTitle;
    }

    public void setHostInteractiveTitle(String hostInteractiveTitle) {
        this.hostInteractiveTitle = hostInteractiveTitle;
    }

    public int getHostInteractiveType() {
        return hostInteractiveType;
    }

    public void setHostInteractiveType(int hostInteractiveType) {
        this.hostInteractiveType = hostInteractiveType;
    }

    public int getInviteId() {
        return inviteId;
    }

    public void setInviteId(int inviteId) {
        this.inviteId = inviteId;
    }

    public UserBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserBean userInfo) {
        this.userInfo = userInfo;
    }

    public MedalBean getMedal() {
        return medal;
    }

    public void setMedal(MedalBean medal) {
        this.medal = medal;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public void setGuard(Guard guard) {
        this.guard = guard;
    }

    public Guard getGuard() {
        return guard;
    }

    public int getRoomRole() {
        return roomRole;
    }

    public void setRoomRole(int roomRole) {
        this.roomRole = roomRole;
    }
}
