/*
 * Public-field price tier: a numeric price and its display text, with no accessors.
 */
package com.selterel.basedomain.entity;

/**
 * 充值档位：price 价格，priceName 展示的价格文字
 */
public class PriceInfo {
    public double price;
    public String priceName;
}
