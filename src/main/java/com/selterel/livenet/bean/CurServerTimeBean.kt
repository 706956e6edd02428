/*
 * Carries a server time reply with a status code, the time in data, and an optional message.
 */
package com.selterel.livenet.bean

import java.io.Serializable

data class CurServerTimeBean(var code: Int = 0, var data: Long = 0, var message: String? = null) : Serializable
