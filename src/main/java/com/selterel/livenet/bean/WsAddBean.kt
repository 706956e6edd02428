/*
 * Serializable holder of a chat type and two nullable redirect targets.
 */
package com.selterel.livenet.bean

import java.io.Serializable

data class WsAddBean(

        var chattype: Int = 0,

        var redirect_to: String? = null,

        var wss_redirect_to: String? = null

) : Serializable
