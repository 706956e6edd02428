package com.selterel.livenet.bean

import java.io.Serializable

/**
 * Envelope of the livenet endpoints: {code, message, data}. A code of 0 means success.
 */
open class BaseBean<T>(
        var code: Int = 0,
        var message: String? = null,
        var data: T? = null
) : Serializable
