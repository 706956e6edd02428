/*
 * Wraps a response code, message and optional data; polymerCount defaults to 1 while actualCount
 * defaults to 0.
 */
package com.selterel.livenet.bean

import java.io.Serializable

data class GatherGifts(var `data`: DataBean? = null,
                       var code: Int = 0,
                       var message: String? = null) : Serializable {

    data class DataBean(var polymerCount: Int = 1,
                        var actualCount: Int = 0): Serializable
}
