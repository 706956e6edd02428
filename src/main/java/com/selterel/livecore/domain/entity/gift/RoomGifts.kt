/*
 * Holds a live room's gift data (activity, tab, free and polymer gifts) as a serializable data
 * class. addOnePolymer appends to polymerGifts and creates the list on first use while it is null.
 */
package com.selterel.livecore.domain.entity.gift

import java.io.Serializable

/**
 * 直播间礼物相关信息
 */
data class RoomGifts(
        var id: Int = 0,
        var name: String? = null,
        var startTime: String? = null,
        var endTime: String? = null,
        var activityItems: ActivityGifts? = null,
        var tabItems: List<TabGifts>? = null,
        var freeGift: Gifts? = null,
        var polymerGifts: List<Gifts>? = null

) : Serializable {

    constructor(id: Int = 0) : this(id, null, null, null, null, null, null)

    /**
     * polymerGifts must be null or an ArrayList, because the add goes through an ArrayList cast.
     */
    fun addOnePolymer(gift: Gifts) {
        if (polymerGifts == null) {
            polymerGifts = arrayListOf<Gifts>()
        }
        (polymerGifts as ArrayList<Gifts>).add(gift)
    }

}
