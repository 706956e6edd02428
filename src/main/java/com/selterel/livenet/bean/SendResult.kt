/*
 * Holds the outcome of a send request as a serializable data class: a result code, remaining
 * inventory, balances and cost type, plus an optional medal, lucky-gift entries and a nested
 * profile describing the sent item and the sender. The nested types are plain Serializable
 * classes, so only SendResult itself gets generated equality and copy. ProfilesEntity turns its
 * two combo fields into a single count.
 */
package com.selterel.livenet.bean

import com.selterel.livenet.bean.user.StealthyEntity
import com.selterel.tga.data.entity.SportVipInfo
import java.io.Serializable

data class SendResult(var result: Int = 0,
                      var inventory: Int = 0,
                      var balance: Double = 0.0,
                      var nobleBalance: Double = 0.0,
                      var costType: Int = 0,
                      val medal: MedalEntity? = null,
                      val luckyGifts: List<LuckyItem>? = null,
                      var profiles: ProfilesEntity? = null,
                      var message : String? = null
) : Serializable {

    class LuckyItem(
            val count: Int? = 0,
            val times: Int? = 0) : Serializable

    class ProfilesEntity(
            var content: String? = null,
            var itemName: String? = null,
            val number: Int = 0,
            val sendTime: String? = null,
            val vipType: Int = 0,
            val guardType: Int = 0,
            val isYearGuard:Boolean = false,
            val stealthy: StealthyEntity? = null,
            val prettyNumber: PrettyNumber? = null,
            val itemBox: List<BoxItem>? = null,
            val sale: String? = null,
            val combo: Int = 0,
            val combocombo: Int = 0,
            val comboId: Int = 0, //道具id
            val point: Long = 0,
            val newExp: LongArray? = null,
            val newGrade: Int = 0,
            val nobleLevel: Int = 0,
            val sportRoomId: String? = null,
            var namedUser: String? = null,
            var sportVipInfo: SportVipInfo? = null
    ) : Serializable {

        /**
         * Prefers combo, falls back to combocombo, and otherwise yields 0: combo 0 with combocombo
         * 3 gives 3, combo 2 wins over combocombo 5, and negatives in both give 0.
         */
        val realCombo: Int
            get() = if (combo > 0) combo else if (combocombo > 0) combocombo else 0

        class BoxItem(
                val count: Int = 0,
                val name: String? = null,
                val title: String? = null,
                val giftUrl: String? = null
        ) : Serializable
    }

    /**
     * Declared in the body rather than the constructor, so it is left out of the generated equals,
     * hashCode, toString, copy and componentN.
     */
    var taskMedal : List<TaskMedal>? = null

        class TaskMedal(
            var expriationDate: Long = 0,
            var isShow: Int = 0,
            var medalId: Int = 0,
            var wearedTime: Int = 0
        ) : Serializable

}
