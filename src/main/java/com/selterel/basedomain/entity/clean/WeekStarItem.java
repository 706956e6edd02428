package com.selterel.basedomain.entity.clean;

/**
 * 周星榜礼物项
 */
public class WeekStarItem {
    private String giftName;
    private String icon;
    private int count;
    private int topCount;
    private int rank;

    public String getGiftName() {
        return giftName;
    }

    public String getIcon() {
        return icon;
    }

    public int getCount() {
        return count;
    }

    public int getTopCount() {
        return topCount;
    }

    public int getRank() {
        return rank;
    }
}
