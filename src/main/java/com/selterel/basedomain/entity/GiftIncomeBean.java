/*
 * Holds gift income as a list of per-gift entries plus an overall total. The entry type is nested
 * here as a subclass of the tga db GiftIncomeInfo that adds no members.
 */
package com.selterel.basedomain.entity;

import java.util.List;

/**
 * 礼物收入：giftIncomeInfos 各礼物的收入，totalIncome 总收入
 */
public class GiftIncomeBean {
    private List<GiftIncomeInfo> giftIncomeInfos;
    /**
     * Set separately from the list and never recomputed from it, so the two can disagree.
     */
    private double totalIncome;

    public List<GiftIncomeInfo> getGiftIncomeInfos() {
        return giftIncomeInfos;
    }

    public void setGiftIncomeInfos(List<GiftIncomeInfo> giftIncomeInfos) {
        this.giftIncomeInfos = giftIncomeInfos;
    }

    public double getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(double totalIncome) {
        this.totalIncome = totalIncome;
    }

    /**
     * 一种礼物的收入：title 礼物名称，itemCount 收到的个数，itemIncome 收入
     */
    public static class GiftIncomeInfo extends com.selterel.tga.db.GiftIncomeInfo {
    }
}
