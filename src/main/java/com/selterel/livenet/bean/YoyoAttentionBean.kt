package com.selterel.livenet.bean

import java.io.Serializable

/**
 * 功能：关注yoyo的结果的bean
 */
data class YoyoAttentionBean(
        var status: Int? = 0,
        var data: Data? = null,
        var message: String? = null
) : Serializable
