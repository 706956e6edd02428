/*
 * Describes one online user in a room, with identity, grade, sex, status, admin and host flags,
 * and nested Family, Medal, prettyNumber, GuardRaw and stealthy values. Every property is a
 * nullable var with a default.
 */
package com.selterel.livenet.bean

import com.selterel.livenet.bean.user.StealthyEntity
import java.io.Serializable

/**
 * UserName and username are separate properties, as are uid and UserId; nothing here keeps them in
 * step.
 */
data class RoomUserOnLineBean(var Avatar: String? = null, var Family: Family? = null,
                              var Grade: Int? = 0, var geocode: Int? = 0,
                              var sex: Int? = 0, var status: Int? = 0,
                              var uid: Int? = 0, var roomId: Int? = 0,
                              var IsAdmin: Boolean? = false, var IsHost: Boolean? = false,
                              var Medal: MedalEntity? = null, var NewGrade: Int? = 0,
                              var UserId: Int? = 0, var UserName: String? = null,
                              var username: String? = null, var VipType: Int? = 0,
                              var nobleLevel: Int? = 0, var prettyNumber: PrettyNumber? = null,
                              var GuardRaw: GuardRawBean? = null, var stealthy: StealthyEntity? =null
) : Serializable {

    /**
     * Unlike the outer properties, these two are non-null and default to 0 and false.
     */
    class GuardRawBean(var GuardType: Int = 0, var IsYearGuard: Boolean = false) :Serializable

}
