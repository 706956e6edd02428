/*
 * Serializable room record: roomId and hostName can be changed, userId and userName are read-only,
 * and all four may be null.
 */
package com.selterel.livecore.domain.entity.gift

import java.io.Serializable

data class BaseRoomData(
        var roomId: String? = null,
        var hostName: String? = null,
        val userId: String? = null,
        val userName: String? = null
): Serializable
