/*
 * Holds one gift tab as serializable data: its name, gifts, index range, tab position and page
 * number.
 */
package com.selterel.livecore.domain.entity.gift

import java.io.Serializable

data class TabGifts(
        var name: String? = null,
        var gifts: List<Gifts>? = null,
        var startIndex: Int = 0,
        var endIndex: Int = 0,
        var tabIndex: Int = 0,
        var pageNum: Int = 0) : Serializable {

    /**
     * True only when the name equals the word for "stock"; a null name gives false.
     */
    fun isStock(): Boolean {
        return "库存" == name
    }
}
