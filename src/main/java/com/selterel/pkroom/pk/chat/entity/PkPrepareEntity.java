/*
 * Serializable holder for the pkprepare payload, filled through setters. Each AES field has a
 * setter but no getter, and nothing here decrypts it or fills its plain partner. channelKey,
 * channelName, pushMergeUrl and pushOriginUrl therefore stay null until their own setters run.
 * None of the fields is transient, so both the plain and the AES copies are written when the
 * object is serialized.
 */
package com.selterel.pkroom.pk.chat.entity;

import java.io.Serializable;

/**
 * The pkprepare message of the PK websocket: the PK, the rival's room and host, and the link-mic
 * channel with the push addresses. The channel name and key and the two push addresses arrive
 * AES-encrypted (the *AES fields); the plain fields hold them decrypted.
 */
public class PkPrepareEntity implements Serializable {
    /**
     * Stays null until setChannelKey runs, because setChannelKeyAES does not fill it.
     */
    private String channelKey;
    private String channelKeyAES;
    private String channelName;
    private String channelNameAES;
    private String inviteType;
    /**
     * Held as an int, while the chat user records hold uids as strings, so comparing the two needs
     * a conversion.
     */
    private int mainUserId;
    private int pkId;
    private String pushMergeUrl;
    private String pushMergeUrlAES;
    private String pushOriginUrl;
    private String pushOriginUrlAES;
    /**
     * An int room id that stays 0 until setRivalRoomId runs.
     */
    private int rivalRoomId;
    private int rivalRoomGrade;
    /**
     * getUser returns this same object, and it is null until setUser runs. UserBean must stay
     * Serializable, or serializing this entity with a user set throws NotSerializableException.
     */
    private UserBean user;

    public String getChannelKey() {
        return channelKey;
    }

    public void setChannelKey(String channelKey) {
        this.channelKey = channelKey;
    }

    public void setChannelKeyAES(String channelKeyAES) {
        this.channelKeyAES = channelKeyAES;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setChannelNameAES(String channelNameAES) {
        this.channelNameAES = channelNameAES;
    }

    public String getInviteType() {
        return inviteType;
    }

    public void setInviteType(String inviteType) {
        this.inviteType = inviteType;
    }

    public int getMainUserId() {
        return mainUserId;
    }

    public void setMainUserId(int mainUserId) {
        this.mainUserId = mainUserId;
    }

    public int getPkId() {
        return pkId;
    }

    public void setPkId(int pkId) {
        this.pkId = pkId;
    }

    public String getPushMergeUrl() {
        return pushMergeUrl;
    }

    public void setPushMergeUrl(String pushMergeUrl) {
        this.pushMergeUrl = pushMergeUrl;
    }

    public void setPushMergeUrlAES(String pushMergeUrlAES) {
        this.pushMergeUrlAES = pushMergeUrlAES;
    }

    public String getPushOriginUrl() {
        return pushOriginUrl;
    }

    public void setPushOriginUrl(String pushOriginUrl) {
        this.pushOriginUrl = pushOriginUrl;
    }

    public void setPushOriginUrlAES(String pushOriginUrlAES) {
        this.pushOriginUrlAES = pushOriginUrlAES;
    }

    public int getRivalRoomId() {
        return rivalRoomId;
    }

    public void setRivalRoomId(int rivalRoomId) {
        this.rivalRoomId = rivalRoomId;
    }

    public int getRivalRoomGrade() {
        return rivalRoomGrade;
    }

    public void setRivalRoomGrade(int rivalRoomGrade) {
        this.rivalRoomGrade = rivalRoomGrade;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * The rival host.
     */
    public static class UserBean implements Serializable {
        private String avatar;
        /**
         * An int here, while SimpleUserRecord holds geocode as a string.
         */
        private int geocode;
        private int grade;
        private int newGrade;
        /**
         * An int here, while SimpleUserRecord holds sex as a string.
         */
        private int sex;
        private int status;
        /**
         * An int uid that stays 0 until setUid runs.
         */
        private int uid;
        private String username;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setGeocode(int geocode) {
            this.geocode = geocode;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public int getNewGrade() {
            return newGrade;
        }

        public void setNewGrade(int newGrade) {
            this.newGrade = newGrade;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
