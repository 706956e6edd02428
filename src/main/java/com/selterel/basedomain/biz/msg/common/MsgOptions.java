/*
 * Holds message options: priority, enabled flag, host and user ids, message id, room id and type,
 * user type, plus a MsgFilter and a PollMsgConverter. ParamsMapper fills most of these from a
 * MsgInfo. clone() simply delegates to copy().
 */
package com.selterel.basedomain.biz.msg.common;

import com.selterel.basedomain.biz.msg.entity.RoomType;
import com.selterel.basedomain.entity.UserType;

public class MsgOptions implements Cloneable {

    private int priority;

    private String hostUserId;

    private boolean enabled;

    private String userId;

    private MsgFilter filter;

    private PollMsgConverter converter;

    private UserType userType;

    private String msgId;


    private int roomId;

    /**
     * LIVE unless set; ParamsMapper overwrites it with the MsgInfo room type.
     */
    private RoomType roomType = RoomType.LIVE;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgId() {
        return msgId;
    }


    public RoomType getRoomType() {
        return roomType;
    }

    public void setRoomType(RoomType roomType) {
        this.roomType = roomType;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }


    public String getHostUserId() {
        return hostUserId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setHostUserId(String hostUserId) {
        this.hostUserId = hostUserId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public MsgFilter getFilter() {
        return filter;
    }

    public void setFilter(MsgFilter filter) {
        this.filter = filter;
    }

    public PollMsgConverter getConverter() {
        return converter;
    }

    public UserType getUserType() {
        return userType;
    }

    public void setUserType(UserType userType) {
        this.userType = userType;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    /**
     * Object.clone succeeds here because the class implements Cloneable. The copy is shallow, so
     * the original and the copy share the same filter and converter objects, while their own
     * fields can then be reassigned independently.
     */
    public MsgOptions copy() throws CloneNotSupportedException {
        MsgOptions options = null;
        try {
            options = (MsgOptions) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return options;
    }
}
