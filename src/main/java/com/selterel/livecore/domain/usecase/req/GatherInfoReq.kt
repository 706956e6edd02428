/*
 * Request parameters carrying a list of Gifts and a room id; with the defaults, GatherInfoReq()
 * holds an empty list and room 0.
 */
package com.selterel.livecore.domain.usecase.req

import com.selterel.livearch.base.RequestParams
import com.selterel.livecore.domain.entity.gift.Gifts

data class GatherInfoReq(
        val polymerList: ArrayList<Gifts> = ArrayList(),
        val roomId: Int = 0
) : RequestParams()
