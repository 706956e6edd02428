/*
 * Lists user marks, each tied to a fixed integer code from 1 to 12, and maps those codes back to
 * constants.
 */
package com.selterel.basedomain.entity;

/**
 * 用户标记：
 * SPECIAL_USER(特殊用户),
 * SUPER_MANAGER(超级管理),
 * ROOM_MANAGER(房间管理),
 * GOLD_YEAR_GUARD(黄金年度守护贵族),
 * GOLD_GUARD(黄金或铂金守护贵族),
 * SILVER_YEAR_GUARD(青铜或白银年度守护贵族),
 * SILVER_GUARD(青铜或白银守护贵族),
 * PURPLE_VIP,
 * MYSTERY,
 * YELLOW_VIP,
 * COMMON(普通用户),
 * HOST(主播);
 */
public enum UserType {

    SPECIAL_USER(1),
    SUPER_MANAGER(2),
    ROOM_MANAGER(3),
    GOLD_YEAR_GUARD(4),
    GOLD_GUARD(5),
    SILVER_YEAR_GUARD(6),
    SILVER_GUARD(7),
    PURPLE_VIP(8),
    MYSTERY(9),
    YELLOW_VIP(10),
    COMMON(11),
    HOST(12);

    private int value;

    UserType(int value) {
        this.value = value;
    }

    /**
     * Returns the code given at construction, e.g. 8 for PURPLE_VIP; valueOf(int) maps it back.
     */
    public int value() {
        return value;
    }

    /**
     * Overloads the built-in valueOf(String). Any code outside 1 to 12, such as 0 or 13, falls
     * back to COMMON instead of throwing.
     */
    public static UserType valueOf(int value) {
        switch (value) {
            case 1:
                return SPECIAL_USER;
            case 2:
                return SUPER_MANAGER;
            case 3:
                return ROOM_MANAGER;
            case 4:
                return GOLD_YEAR_GUARD;
            case 5:
                return GOLD_GUARD;
            case 6:
                return SILVER_YEAR_GUARD;
            case 7:
                return SILVER_GUARD;
            case 8:
                return PURPLE_VIP;
            case 9:
                return MYSTERY; // 神秘人身份
            case 10:
                return YELLOW_VIP; // 黄V用户
            case 11:
                return COMMON;
            case 12:
                return HOST;
            default:
                return COMMON;
        }
    }
}
