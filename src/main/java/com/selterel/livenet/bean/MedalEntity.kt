/*
 * Mutable, Serializable data class in which every property defaults to null or zero.
 */
package com.selterel.livenet.bean

import java.io.Serializable

data class MedalEntity(
    var domain: String? = null,
    var name: String? = null,
    var fan: Int = 0,
    var level: Int = 0,
    var roomId: Int = 0
): Serializable
