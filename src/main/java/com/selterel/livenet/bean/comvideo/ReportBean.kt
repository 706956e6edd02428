/*
 * Serializable message and code pair; code defaults to 0, matching CODE_SUCCESS.
 */
package com.selterel.livenet.bean.comvideo

import java.io.Serializable

data class ReportBean(
        var message: String? = null,

        var code: Int  = 0
): Serializable{
        companion object {
                val CODE_SUCCESS: Int = 0
                /**
                 * Readable anywhere, but only ReportBean itself can reassign it.
                 */
                var CODE_UNLOGIN: Int = 10
                        private set
        }
}
