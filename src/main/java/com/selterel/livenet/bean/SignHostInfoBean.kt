/*
 * Mutable holder for a host's check-in state: total count, consecutive days, whether checked in,
 * today's index and intimacy, all defaulting to zero or false.
 */
package com.selterel.livenet.bean

class SignHostInfoBean {

    /**
     * checkInCount
     * 签到天数统计
     */
    var checkInCount: Int = 0
    /**
     * days : 10
     * 当前连续签到天数
     */
    var days: Int = 0
    /**
     * isCheckin : true
     * 是否已签到
     */
    var isIsCheckIn: Boolean = false
    /**
     * today : 8
     * 当前是第几天
     */
    var today: Int = 0
    var intimacy: Int = 0

    /**
     * Written by hand because a plain class gets no generated toString.
     */
    override fun toString(): String {
        return "SignHostInfoBean{" +
                "checkInCount=" + checkInCount +
                ", days=" + days +
                ", isCheckin=" + isIsCheckIn +
                ", today=" + today +
                ", intimacy=" + intimacy +
                '}'
    }
}
