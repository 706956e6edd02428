/*
 * Holds one gift's catalog data as a serializable, cloneable record, with computed properties that
 * derive an image URL, a lucky flag and polymer state from its fields.
 */
package com.selterel.livecore.domain.entity.gift

import java.io.Serializable

data class Gifts(
        var kind: Int = 0,
        var id: Int = 0,
        var type: Int = 0,
        var name: String? = "",
        /** 礼物标题  */
        var title: String? = "",
        var tag: String? = null,
        /** 礼物类型  */
        var costType: Int = 0,
        /** 礼物所需金额  */
        var costValue: Double = 0.toDouble(),
        var comboInterval: Int = 0,
        /** 贡献值  */
        var contribution: Int = 0,
        /** 经验值  */
        var experience: Int = 0,
        var polymer: Int = 0,
        var polymerItemId: Int = 0,
        var polymerCount: Int = 0,
        var newBannerIcon: String? = "",
        var backgroundAppIcon2: String? = null,
        var backgroundAppIcon2Url: String? = null,
        var consumeAppIcon: String? = null,
        var consumeAppIconUrl: String? = null,
        var magicIcon: String? = null,
        var magicIconUrl: String? = null,
        var itemSortedIndex: Int = 0,
        var optionses: List<Options>? = null,
        /** 礼物描述  */
        var description: String? = null,
        var isHasOptions: Boolean = false,
        /** 免费礼物数量  */
        var freeGiftNum: Int = -1,
        /** 库存礼物数量  */
        var stockGiftNum: Int = -1,
        var polymerActualCount: Int = 0,
        /** 幸运红包 拆红包用户  */
        var namedUser: String? = "",
        var isLimitGift: Boolean = false,
        var isSelect: Boolean = false
) : Serializable, Cloneable {

    /**
     * Built by interpolating name and newBannerIcon, so a null in either appears as the text
     * "null"; for example, name "rose" with an empty newBannerIcon ends in
     * "/rose/gift-control-b-rose.png".
     */
    val imageUrl: String
        get() =  "http://img.media.example/live/props/$name/gift-control-b-$name$newBannerIcon.png"

    val isLucky: Boolean
        get() = "newlucky" == tag

    val isPolymer: Boolean
        get() = 1 == polymer

    /**
     * A polymerCount of zero always gives false.
     */
    val isPolymerComplete: Boolean
        get() = polymerCount != 0 && polymerActualCount >= this.polymerCount

    /**
     * Gives the actual count over the target; 3 of 4 gives 0.75. The zero check on polymerCount
     * avoids division by zero, and the result is not capped at 1.
     */
    val polymerProgress: Float
        get() = if (polymerCount != 0 && polymerActualCount != 0)
            polymerActualCount.toFloat() / polymerCount
        else
            0f

    data class Options(var num: Int = 0, var note: String? = null,
                  var isCanInput: Boolean = false) : Serializable, Cloneable {

        public override fun clone(): Any {
            return super.clone()
        }
    }

    /**
     * The copy is shallow, so the clone shares the same optionses list object.
     */
    public override fun clone(): Gifts {
        return super.clone() as Gifts
    }

}
