/*
 * Holds the blessings sent in a birthday task, read-only and filled by deserialization.
 */
package com.selterel.basedomain.entity.birth;

import java.util.List;

/**
 * 生日任务中观众送出的祝福
 */
public class BirthdayItem {
    /**
     * Null until deserialized, so check it before iterating.
     */
    private List<GiftsBean> gifts;

    public List<GiftsBean> getGifts() {
        return gifts;
    }

    /**
     * 一条祝福：username 送祝福的用户，content 祝福内容
     */
    public static class GiftsBean {
        private String username;
        private String content;

        public String getUsername() {
            return username;
        }

        public String getContent() {
            return content;
        }
    }
}
