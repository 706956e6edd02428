/*
 * Carries one interaction invitation built from a JSON object. The static from() factory copies
 * seven keys into the fields through the setters, and toString() prints every field. The fields
 * are package-private, so classes in the same package can read them directly as well as through
 * the getters.
 */
package com.selterel.basedomain.entity.clean.interact;

import org.json.JSONObject;

public class InteractMsgBean {
    int inviteId;

    // 邀请界面id
    int hostInteractiveId;

    int hostInteractiveType;

    int hostInteractiveKinds;

    // 邀请标题
    String hostInteractiveTitle;

    int hostHandleType;

    long userId;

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

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Reads each key with the opt* methods, so a missing or non-numeric value does not throw: the
     * ints and the long fall back to 0 and the title to an empty string. For example,
     * {"inviteId":7} yields inviteId 7 with every other number 0 and an empty title.
     */
    public static InteractMsgBean from(JSONObject jsonObject) {
        InteractMsgBean interactMsgBean = new InteractMsgBean();
        interactMsgBean.setHostHandleType(jsonObject.optInt("hostHandleType"));
        interactMsgBean.setHostInteractiveId(jsonObject.optInt("hostInteractiveId"));
        interactMsgBean.setHostInteractiveKinds(jsonObject.optInt("hostInteractiveKinds"));
        interactMsgBean.setInviteId(jsonObject.optInt("inviteId"));
        interactMsgBean.setHostInteractiveTitle(jsonObject.optString("hostInteractiveTitle"));
        interactMsgBean.setHostInteractiveType(jsonObject.optInt("hostInteractiveType"));
        interactMsgBean.setUserId(jsonObject.optLong("userId"));
        return interactMsgBean;
    }

    /**
     * Lists the fields in alphabetical order rather than declaration order. The title is wrapped
     * in single quotes, so an empty title shows as ''.
     */
    @Override
    public String toString() {
        return "InteractMsgBean{" +
                "hostHandleType=" + hostHandleType +
                ", hostInteractiveId=" + hostInteractiveId +
                ", hostInteractiveKinds=" + hostInteractiveKinds +
                ", hostInteractiveTitle='" + hostInteractiveTitle + '\'' +
                ", hostInteractiveType=" + hostInteractiveType +
                ", inviteId=" + inviteId +
                ", userId=" + userId +
                '}';
    }
}
