/*
 * Holds the result of a check-in request, where msg turns the numeric code into user-facing text
 * and toString appends that text after the fields.
 */
package com.selterel.livenet.bean

class ClockInBean {
    /**
     * The result code read by msg: 0 is success, and 1 to 7 each name a specific outcome.
     */
    var code: Int = 0
    var checkInCount: Int = 0
    var days: Int = 0
    var intimacy: Int = 0
    var addIntimacy: Int = 0
    var followStatus: Int = 0
    var uid: Int = 0

    override fun toString(): String {
        return "ClockInBean{" +
                "code=" + code +
                ", checkInCount=" + checkInCount +
                ", days=" + days +
                ", intimacy=" + intimacy +
                ", addIntimacy=" + addIntimacy +
                ", followStatus=" + followStatus +
                ", uid=" + uid +
                ",msg=" + msg +
                "}"
    }

    val msg: String
        get() {
            // Any code outside 0 to 7 falls back to the same generic failure text as code 1.
            return when (code) {
                0 -> "打卡成功"
                1 -> "打卡失败"
                // Code 2 means the user has already checked in today.
                2 -> "今天已经打过卡"
                3 -> "无效用户"
                4 -> "不是认证主播"
                5 -> "不能在自己空间打卡"
                6 -> "您今天关注数量已经超过上限"
                7 -> "您的关注数量已经超过上限"
                else -> "打卡失败"
            }
        }
}
