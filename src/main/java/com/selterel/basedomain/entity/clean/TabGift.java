/*
 * One tab of the gift panel. name and the time window are public Strings, so any time-range check
 * must parse them; the gift list goes through its getter and setter.
 */
package com.selterel.basedomain.entity.clean;

import com.selterel.basedomain.entity.Gifts;

import java.util.List;

/**
 * 礼物面板的一个标签：name 标签名，startTime / endTime 所属时段，giftses 标签下的礼物
 */
public class TabGift {
    public String name;
    public String startTime;
    public String endTime;
    private List<Gifts> giftses;

    public List<Gifts> getGiftses() {
        return giftses;
    }

    public void setGiftses(List<Gifts> giftses) {
        this.giftses = giftses;
    }
}
