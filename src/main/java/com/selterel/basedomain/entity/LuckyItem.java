/*
 * Holds a lucky-gift multiplier and how many times it hit, and sorts by the multiplier alone.
 */
package com.selterel.basedomain.entity;

import java.io.Serializable;

/**
 * 幸运礼物中奖项：count 为倍数，times 为该倍数中奖的次数。
 * 按倍数从小到大排序。
 */
public class LuckyItem implements Comparable<LuckyItem>, Serializable {
    private int count;
    private int times;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    @Override
    public int compareTo(LuckyItem other) {
        // For example, counts 5 and 10 give -1, so sorting puts 5 first. Equal counts tie whatever
        // their times are.
        return count < other.count ? -1 : (count == other.count ? 0 : 1);
    }
}
