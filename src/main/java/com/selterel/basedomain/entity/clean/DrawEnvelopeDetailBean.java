/*
 * Read-only holder for the preview of a gift draw, holding a red-envelope id, a result code, the
 * sender and one DrawContent per user who drew. It has only getters, so its fields are filled by
 * reflection-based parsing. Because both it and DrawContent are Serializable, the whole preview
 * can be passed on as one serialized object.
 */
package com.selterel.basedomain.entity.clean;

import com.selterel.basedomain.entity.StealthyInfo;
import com.selterel.basedomain.entity.UserBean;

import java.io.Serializable;
import java.util.List;

/**
 * 抽奖礼包预览：redEnvelopeId 红包标识，result 结果码，content 每个用户抽到的礼物，user 发红包的用户
 */
public class DrawEnvelopeDetailBean implements Serializable {
    private int redEnvelopeId;
    /**
     * Starts at -1, so when the incoming data carries no result, -1 remains and cannot be mistaken
     * for a real code such as 0.
     */
    private int result = -1;
    /**
     * Has no initializer, so it stays null when the data omits it; check for null before
     * iterating.
     */
    private List<DrawContent> content;
    private UserBean user;

    public int getRedEnvelopeId() {
        return redEnvelopeId;
    }

    public int getResult() {
        return result;
    }

    public List<DrawContent> getContent() {
        return content;
    }

    public UserBean getUser() {
        return user;
    }

    /**
     * 一个用户抽到的礼物
     */
    public static class DrawContent implements Serializable {
        private String avatar;
        private int count;
        private int itemId;
        private String name;
        private String title;
        private String userId;
        private String userName;
        /**
         * StealthyInfo must itself be Serializable, unless this field is null, or Java
         * serialization of this entry fails.
         */
        private StealthyInfo stealthy;

        public String getAvatar() {
            return avatar;
        }

        public int getCount() {
            return count;
        }

        public int getItemId() {
            return itemId;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public StealthyInfo getStealthy() {
            return stealthy;
        }
    }
}
