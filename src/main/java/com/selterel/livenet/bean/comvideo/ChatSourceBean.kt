/*
 * Serializable chat source settings: chatType defaults to -1, other fields are nullable strings.
 */
package com.selterel.livenet.bean.comvideo

import java.io.Serializable

data class ChatSourceBean(
        var chatType: Int = -1,
        var group: String? = null,
        var sServerPort: String? = null,
        var serverDomain: String? = null,
        var serverPort: String? = null
) : Serializable
