/*
 * Wraps a single tab gift list: the setter keeps the list it is given, and the getter returns null
 * until it is set.
 */
package com.selterel.basedomain.entity;

import com.selterel.basedomain.entity.clean.TabGift;

import java.util.List;

/**
 * 一个时段的全部标签礼物
 */
public class AllTabGifts {
    private List<TabGift> allTabGifts;

    public List<TabGift> getAllTabGifts() {
        return allTabGifts;
    }

    public void setAllTabGifts(List<TabGift> allTabGifts) {
        this.allTabGifts = allTabGifts;
    }
}
