/*
 * Serializable request parameters for sending a number of items to a room, optionally aimed at a
 * target user; the class is open so it can be extended.
 */
package com.selterel.livecore.domain.usecase.req

import com.selterel.livearch.base.RequestParams
import java.io.Serializable

open class SendGiftReq(var roomId: String, var itemType: String = "",
                       var number: Int, var sendAll: Boolean,
                       var sports: Boolean? = null, var sportsV2: Boolean? = null,
                       var ppvip: String? = null
                       , var targetUserId: String? = null, var targetName: String? = null
) : RequestParams(), Serializable {

    /**
     * This is not a constructor parameter, so every instance starts at 2 and must be set after
     * construction to change it.
     */
    var cunsumeType: Int = 2
}
