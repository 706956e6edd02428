/*
 * Holds a named count as serializable data, with a default count of zero and no name.
 */
package com.selterel.livecore.domain.entity.gift

import java.io.Serializable

data class Stock(
        var count: Int = 0,
        var name: String? = null
): Serializable
