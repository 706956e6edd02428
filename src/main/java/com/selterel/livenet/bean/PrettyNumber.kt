/*
 * Holds a number with a type code and an expiry time, and tells whether it is usable.
 */
package com.selterel.livenet.bean

import android.text.TextUtils
import java.io.Serializable

class PrettyNumber : Serializable {

    var number: String? = null
    var type: Int = 0
    var expireTime: Long = 0

    /**
     * True only if number is non-empty and type is a TYPE_ constant; the default type 0 gives
     * false.
     */
    val isValid: Boolean
        get() = !TextUtils.isEmpty(number) && TYPES.contains(type)

    companion object {

        const val TYPE_COMMON = 1
        const val TYPE_SPECIAL = 2
        const val TYPE_SPECIAL_FOREVER = 3

        private val TYPES: HashSet<Int> = HashSet()

        init {
            TYPES.add(PrettyNumber.TYPE_COMMON)
            TYPES.add(PrettyNumber.TYPE_SPECIAL)
            TYPES.add(PrettyNumber.TYPE_SPECIAL_FOREVER)
        }
    }

}
