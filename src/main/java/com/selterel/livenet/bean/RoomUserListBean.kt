/*
 * Carries a result code, an optional message, a total count and a nullable list of online room
 * users.
 */
package com.selterel.livenet.bean

import java.io.Serializable

/**
 * With no arguments, code starts at -1, data at null and totalCount at 0.
 */
data class RoomUserListBean(var code: Int = -1, var data: List<RoomUserOnLineBean>? = null,
                            var message: String? = null, var totalCount: Int = 0) : Serializable {

}
