/*
 * Result of one gift-envelope draw: the single gift won, the envelope id, a result code and the
 * sender. Unlike DrawEnvelopeDetailBean, it keeps redEnvelopeId as a String and has a single
 * Content rather than a list. The result and the gift image URL can both be set after parsing.
 */
package com.selterel.basedomain.entity.clean;

import com.selterel.basedomain.entity.UserBean;

import java.io.Serializable;

/**
 * 礼物红包（礼物包）：content 抽到的礼物，redEnvelopeId 红包标识，result 结果码（0 为成功），user 发红包的用户
 */
public class GiftEnvelopeBean implements Serializable {
    private Content content;
    private String redEnvelopeId;
    /**
     * Defaults to -1, so a missing result never reads as success (0); setResult lets a caller
     * record an outcome locally.
     */
    private int result = -1;
    private UserBean user;

    public Content getContent() {
        return content;
    }

    public String getRedEnvelopeId() {
        return redEnvelopeId;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public UserBean getUser() {
        return user;
    }

    /**
     * 抽到的礼物：count 个数，itemId 礼物id，name 礼物名称，title 礼物简写，giftUrl 礼物图片
     */
    public static class Content implements Serializable {
        private int count;
        private int itemId;
        private String name;
        private String title;
        private String giftUrl;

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

        public String getGiftUrl() {
            return giftUrl;
        }

        /**
         * The only writable Content field, so the image address can be filled in after parsing
         * when the data lacks it.
         */
        public void setGiftUrl(String giftUrl) {
            this.giftUrl = giftUrl;
        }
    }
}
