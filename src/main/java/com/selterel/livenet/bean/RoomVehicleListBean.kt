/*
 * Models a response with a code, a message and a list of vehicle items, each holding a nested
 * user-info object; all fields are mutable and have defaults, so an instance can be created empty
 * and filled in afterwards.
 */
package com.selterel.livenet.bean

import com.selterel.livenet.bean.user.StealthyEntity

class RoomVehicleListBean {

    var code: Int = 0
    var message: String? = null
    /**
     * Stays null rather than empty when no list is assigned, so readers must null-check it.
     */
    var data: List<DataBean>? = null

    class DataBean {

        var type: Int = 0
        var restrictType: Int = 0
        var id: Int = 0
        var name: String? = null
        var webChartPicUrl: String? = null
        var appChartPicUrl: String? = null
        var webMallUrl: String? = null
        var webUserCenterPicUrl: String? = null
        var expireTime: String? = null
        var giftFlashId: String? = null
        var guardType: Int = 0

        var isIsYearGuard: Boolean = false
        var vipType: Int = 0
        var cost: Int = 0
        var userInfo: UserInfoBean? = null

        class UserInfoBean {

            var uid: Int = 0
            var username: String? = null
            var avatar: String? = null
            var grade: Int = 0
            var sex: Int = 0
            var geocode: Int = 0
            var newGrade: Int = 0
            /**
             * Unlike the other object fields, this is non-null and starts as a new StealthyEntity.
             */
            var stealthy: StealthyEntity = StealthyEntity()
        }
    }
}
