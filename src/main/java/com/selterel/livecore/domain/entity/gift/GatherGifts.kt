/*
 * Serializable response envelope: code and message with an optional DataBean payload.
 */
package com.selterel.livecore.domain.entity.gift

import java.io.Serializable

data class GatherGifts (
        var data: DataBean? = null,
        var code: Int = 0,
        var message: String? = null
): Serializable {

    /**
     * polymerCount defaults to 1, while actualCount defaults to 0.
     */
    data class DataBean (
            var polymerCount: Int = 1,
            var actualCount: Int = 0
    ): Serializable
}
