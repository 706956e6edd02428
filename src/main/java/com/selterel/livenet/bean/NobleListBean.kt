/*
 * Holds a response with a status code, a NobilityEntity list, a message and a total count.
 */
package com.selterel.livenet.bean

import java.io.Serializable

data class NobleListBean(var code: Int = -1
                         , var data: List<NobilityEntity>? = null
                         , var message: String? = null
                         , var totalCount: Int = 0):Serializable
