/*
 * Mutable, serializable record of a message's room, sender, recipient, type and follow fields.
 */
package com.selterel.livenet.bean

import java.io.Serializable

/**
 * Integer fields default to 0 and text fields to null.
 */
data class Data(
        var roomId: Int? = 0,
        var msgType: String? = null,
        var msg: String? = null,
        var clientIP: String? = null,
        var device: String? = null,
        var fromUserId: Int? = 0,
        var source: String? = null,
        var toUserId: Int? = 0,
        var followStatus: Int? = 0
    ) : Serializable
