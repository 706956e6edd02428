/*
 * Carries one gift entry of the weekly star ranking. Only giftName has a setter, so a caller can
 * replace the shown name; nothing in the class assigns the other fields, so they keep whatever
 * values are filled in from outside.
 */
package com.selterel.basedomain.entity.clean;

/**
 * 周星榜礼物项：id 礼物 id，giftName 礼物名称，icon 图标，count 收到的数量，topCount 榜首的数量，rank 排名
 */
public class WeekStarItem {
    private String id;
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

    public String getId() {
        return id;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }
}
