/*
 * Holds one user's profile as a mutable, serializable data class; every property has a default, so
 * an instance can be built with no arguments and filled in field by field.
 */
package com.selterel.livenet.bean

import com.selterel.livenet.bean.user.StealthyEntity
import java.io.Serializable

data class FriendUserBean(
        var Avatar: String? = null,
        var Family: Family? = null,
        var Grade: Int? = 0,
        var geocode: Int? = 0,
        var sex: Int? = 0,
        var status: Int? = 0,
        var uid: Int? = 0,
        var IsAdmin: Boolean? = false,
        var IsHost: Boolean? = false,
        var Medal: MedalEntity? = null,
        var NewGrade: Int? = 0,
        var UserId: Int? = 0,
        var UserName: String? = null,
        var VipType: Int? = 0,
        var nobleLevel: Int? = 0,
        var prettyNumber: PrettyNumber? = null,
        var GuardRaw: GuardRawBean? = null,
        var stealthy: StealthyEntity? = null) : Serializable {

    /**
     * Not a data class, so equality between FriendUserBean instances compares GuardRaw by
     * reference, not by its fields.
     */
    class GuardRawBean(var GuardType: Int = 0,
                       var IsYearGuard: Boolean = false ): Serializable
}
