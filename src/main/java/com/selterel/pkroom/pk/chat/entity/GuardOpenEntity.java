/*
 * Public fields with no methods, so callers read and write them directly and nothing checks their
 * values. time, number and buyGuardOriginalDays stay as text.
 */
package com.selterel.pkroom.pk.chat.entity;

import com.selterel.pkroom.pk.bean.user.SimpleUserRecord;

/**
 * A user opening or renewing a guard for the host: the buyer, the guard bought and its days.
 */
public class GuardOpenEntity {
    public String time;
    public String itemType;
    public String number;
    public int vipType;
    public int guardType;
    public boolean isYearGuard;
    public int currentBuyGuardType;
    public boolean isBuyGuard;
    public boolean isBuyYearGuard;
    public String buyGuardOriginalDays;
    public String hostName;
    public SimpleUserRecord user;
}
