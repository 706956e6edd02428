/*
 * Describes one gift history entry: an id and a type, plus a nested message with the item, count,
 * combo and sending user, all mutable and serializable.
 */
package com.selterel.livenet.bean

import java.io.Serializable

class GiftHistoryBean : Serializable {

    var id: Long = 0
    var type: String? = null
    var msg: MsgBean? = null

    class MsgBean : Serializable {

        var itemType: String? = null
        var itemUrl: String? = null
        var time: String? = null
        var number: Int = 0
        var combo: Int = 0
        var comboId: Int = 0
        var user: UserBean? = null
        var vipType: Int = 0
        var guardType: Int = 0
        /**
         * Private with no getter, so outside code can only write it, through setIsSport.
         */
        private var isSport: Int = 0

        fun setIsSport(isSport: Int) {
            this.isSport = isSport
        }
    }

    class UserBean : Serializable {

        var sex: Int = 0
        var geocode: Int = 0
        var uid: String? = null
        var username: String? = null
        var grade: Int = 0
        var newGrade: Int = 0

        fun setGrade() {
        }
    }
}
