/*
 * Plain holder for one emoji, with its drawable resource id and the text code that stands for it;
 * resId starts at 0 and index at -1.
 */
package com.selterel.emoji;

public class EmojiItem {

    private int resId;
    private String code;
    private int index;
    public EmojiItem() {
        resId = 0;
        index = -1;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
