/*
 * Serializable name and count pair; it is not a data class, so equality is by identity.
 */
package com.selterel.livecore.domain.entity.gift

import java.io.Serializable

class BirthdayData (
        var name: String? = null,
        var count: Int = 0
): Serializable
