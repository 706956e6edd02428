/*
 * Serializable medal record whose text fields may be null and whose numbers default to zero.
 */
package com.selterel.livecore.domain.entity

import java.io.Serializable

data class MedalEntity(
    var domain: String? = null,
    var name: String? = null,
    var fan: Int = 0,
    var level: Int = 0,
    var roomId: Int = 0
) : Serializable
