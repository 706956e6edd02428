/*
 * Holds the list of site-wide notifications. Each nested Notification carries room, sender, gift
 * and link data filled by deserialization or the setters. Several fields work one way only:
 * content has just a getter, while combo, comboId, hrefTarget, hrefType, hrefRoomId, stealthy and
 * pollMsgBean have just setters, so nothing in this class reads them back.
 */
package com.selterel.basedomain.entity;

import java.util.List;

/**
 * 全站通知（notification/appnotification）：systemMessageGifts 全站礼物，systemMessageEdcs 特殊用户的动态
 */
public class Notifications {
    /**
     * Null until set or deserialized, so callers must check it before iterating.
     */
    private List<Notification> notifications;

    public List<Notification> getNotifications() {
        return notifications;
    }

    public void setNotifications(List<Notification> notifications) {
        this.notifications = notifications;
    }

    /**
     * 一条通知：谁在哪个房间送了什么礼物，或特殊用户的进房、关注、聊天动作（action）。
     * specialUser 的通知会转成本房间的消息（pollMsgBean）。
     */
    public static class Notification {
        /**
         * An int id; nothing here removes notifications that share an id.
         */
        private int id;
        private int roomId;
        private String roomName;
        /**
         * A long while id and roomId are ints, so narrowing it to int can overflow silently.
         */
        private long uid;
        private String username;
        private String avatar;
        private int newGrade;
        /**
         * Free text; this class checks no fixed set of values, so an unknown action passes through
         * unchanged.
         */
        private String action;
        /**
         * Defaults to 0 when absent, which looks the same as an explicit zero.
         */
        private int number;
        private int combo;
        private int comboId;
        /**
         * itemType is a String and giftKind an int, and nothing here keeps the two consistent.
         */
        private String itemType;
        private int giftKind;
        private String giftName;
        private String giftUrl;
        /**
         * Only deserialization can fill this field, since it has no setter.
         */
        private String content;
        /**
         * hrefTarget, hrefType and hrefRoomId describe a link. All three are set-only and no
         * getter exposes them.
         */
        private String hrefTarget;
        private int hrefType;
        private int hrefRoomId;
        private StealthyInfo stealthy;
        /**
         * Defaults to false, so a notification without this key is treated as an ordinary one.
         */
        private boolean specialUser;
        /**
         * Only settable; this class never builds or reads this message itself.
         */
        private PollMsgBean pollMsgBean;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getRoomId() {
            return roomId;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public String getRoomName() {
            return roomName;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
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

        public int getNewGrade() {
            return newGrade;
        }

        public void setNewGrade(int newGrade) {
            this.newGrade = newGrade;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setCombo(int combo) {
            this.combo = combo;
        }

        public void setComboId(int comboId) {
            this.comboId = comboId;
        }

        public String getItemType() {
            return itemType;
        }

        public void setItemType(String itemType) {
            this.itemType = itemType;
        }

        public int getGiftKind() {
            return giftKind;
        }

        public void setGiftKind(int giftKind) {
            this.giftKind = giftKind;
        }

        public String getGiftName() {
            return giftName;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public String getGiftUrl() {
            return giftUrl;
        }

        public void setGiftUrl(String giftUrl) {
            this.giftUrl = giftUrl;
        }

        public String getContent() {
            return content;
        }

        public void setHrefTarget(String hrefTarget) {
            this.hrefTarget = hrefTarget;
        }

        public void setHrefType(int hrefType) {
            this.hrefType = hrefType;
        }

        public void setHrefRoomId(int hrefRoomId) {
            this.hrefRoomId = hrefRoomId;
        }

        public void setStealthy(StealthyInfo stealthy) {
            this.stealthy = stealthy;
        }

        public boolean isSpecialUser() {
            return specialUser;
        }

        public void setSpecialUser(boolean specialUser) {
            this.specialUser = specialUser;
        }

        public void setPollMsgBean(PollMsgBean pollMsgBean) {
            this.pollMsgBean = pollMsgBean;
        }
    }
}
