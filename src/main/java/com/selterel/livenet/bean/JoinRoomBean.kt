/*
 * Mutable, Serializable data class whose properties all default to zero or null, so it can be
 * built with no arguments.
 */
package com.selterel.livenet.bean

import java.io.Serializable

/**
 * desc : join room bean
 */
data class JoinRoomBean(
    var online: Int = 0,
    var group: String? = null,
    var chattype: String? = null,
    var serverdomain: String? = null,
    var serverport: String? = null,
    var kickedout: Long = 0,
    var ev: String? = null,
    var servertime: Long = 0,
    var mission: MissionBean? = null,
    var gifts: MutableList<GiftHistoryBean>? = null,
    var forbidbarrage: Int = 0
) : Serializable {

    /**
     * Not a data class, so equals compares references; being Serializable lets an enclosing
     * JoinRoomBean with a non-null mission serialize.
     */
    class MissionBean(
        var stage: Int = 0,
        var time: Long = 0
    ) : Serializable
}
