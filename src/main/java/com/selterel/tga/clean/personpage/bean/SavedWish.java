/*
 * Holds one saved wish, with all four values fixed at construction. The amount is kept as a
 * String, not as a number.
 */
package com.selterel.tga.clean.personpage.bean;

/**
 * The last wish saved on this device: gift title, wish text, amount and gift id.
 */
public class SavedWish {
    private String title;
    private String content;
    /**
     * This is stored as text, so any check that it is a number happens wherever it is parsed.
     */
    private String giftNum;
    private String id;

    public SavedWish(String title, String content, String giftNum, String id) {
        this.title = title;
        this.content = content;
        this.giftNum = giftNum;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getGiftNum() {
        return giftNum;
    }

    public String getId() {
        return id;
    }
}
