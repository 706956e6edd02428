/*
 * Holds a user's vehicle and guard details as mutable properties: a code and message beside a
 * DataBean, which holds a UserInfoBean, which holds a StealthyEntity.
 */
package com.selterel.livenet.bean

import com.selterel.livenet.bean.user.StealthyEntity

class UserVehicleBean {

    var code: Int = 0
    var message: String? = null
    /**
     * Starts as an empty DataBean, but the type stays nullable, so readers still need a null
     * check.
     */
    var data: DataBean? = DataBean()

    class DataBean {

        var expireTime: Int = 0
        var guardType: Int = 0
        var appChatPicUrl: String? = null
        var webChatPicUrl: String? = null
        var cost: Int = 0
        var giftFlashId: Int = 0
        var id: Int = 0
        var name: String? = null
        var type: Int = 0
        var webUserCenterPicUrl: String? = null
        var isYearGuard: Boolean = false
        var vipType: Int = 0
        var restrictType: Int = 0
        var webMallUrl: String? = null
        // Non-null and created eagerly, like stealthy below, so a new DataBean always has user
        // info to read.
        var userInfo: UserInfoBean = UserInfoBean()

        class UserInfoBean {

            var sex: Int = 0
            var geocode: Int = 0
            var uid: Int = 0
            var grade: Int = 0
            var newGrade: Int = 0
            var avatar: String? = null
            var username: String? = null
            var stealthy: StealthyEntity = StealthyEntity()
        }
    }
}
