/*
 * Serializable data class whose string properties default to null and integer ones to zero.
 */
package com.selterel.livenet.bean

import java.io.Serializable

data class NobilityEntity(
    var avatar: String? = null,
    var userName: String? = null,
    var nobleLevel: Int = 0,
    var newGrade: Int = 0,
    var userId: Int = 0
) : Serializable
