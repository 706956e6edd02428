/*
 * Models the outcome of sending a gift: result code, remaining inventory, balance and cost type.
 * It also carries an optional medal, lucky-gift entries and a profile of the sent item. Every
 * class here is Serializable, so the referenced types must be Serializable for serialization to
 * succeed.
 */
package com.selterel.livecore.domain.entity.gift

import com.selterel.livecore.domain.entity.MedalEntity
import com.selterel.livecore.domain.entity.StealthyEntity
import java.io.Serializable

data class SendResult(
        var result: Int = 0,
        var inventory: Int = 0,
        var balance: Double = 0.toDouble(),
        var costType: Int = 0,
        val medal: MedalEntity? = null,
        val luckyGifts: List<LuckyItem>? = null,
        var profiles: ProfilesEntity? = null
) : Serializable {


    /**
     * Describes the sent item: name, count, send time, combo counters, points, experience and
     * grade values, and the gifts it contains (itemBox).
     */
    class ProfilesEntity(
            var content: String? = null,
            //赠送的道具名
            val itemName: String? = null,
            //赠送的道具数量
            val number: Int = 0,
            val sendTime: String? = null,
            val vipType: Int = 0,
            val stealthy: StealthyEntity? = null,
            val itemBox: List<BoxItem>? = null,

            /**
             * 该礼物的优惠信息
             */
            val sale: String? = null,
            val combo: Int = 0,
            val comboId: Int = 0,
            val point: Long = 0,
            val newExp: LongArray? = null,
            val newGrade: Int = 0,
            val sportRoomId: String? = null
    ) : Serializable {

        /**
         * 本次赠送的礼物中包含的礼物信息
         */
        class BoxItem(val count: Int = 0, val name: String? = null, val title: String? = null, val giftUrl: String? = null) : Serializable

    }

    /**
     * count and times are nullable but default to 0, so readers must handle both null and zero.
     */
    class LuckyItem(val count: Int? = 0, val times: Int? = 0) : Serializable
}
