/*
 * Two read-only ints with no setters or constructor, so both stay 0 unless filled reflectively.
 */
package com.selterel.pkroom.pk.bean;

/**
 * A lucky-gift win: the multiplier and how many times it came up.
 */
public class LuckyGift {
    private int times;
    private int count;

    public int getTimes() {
        return times;
    }

    public int getCount() {
        return count;
    }
}
