/*
 * Serializable data class pairing a Long createTime, defaulting to zero, with a nullable title.
 */
package com.selterel.livenet.bean

import java.io.Serializable

data class NextLiveNotice(
    var createTime: Long = 0,
    var title: String? = null
): Serializable
