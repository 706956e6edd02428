/*
 * Groups one period's charge gifts with that period's start and end times, which are kept as text
 * and never parsed here.
 */
package com.selterel.basedomain.entity;

import java.util.List;

/**
 * 一个时段的活动（充值）礼物，startTime / endTime 为该时段的起止时间
 */
public class AllChargeGifts {
    private String startTime;
    private String endTime;
    /**
     * Null until set; the setter keeps the caller's list object rather than a copy, so later edits
     * to that list show through.
     */
    private List<Gifts> allChargeGifts;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public List<Gifts> getAllChargeGifts() {
        return allChargeGifts;
    }

    public void setAllChargeGifts(List<Gifts> allChargeGifts) {
        this.allChargeGifts = allChargeGifts;
    }
}
