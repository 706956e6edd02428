/*
 * Holds one user's profile fields in a mutable, Serializable data class. Every property has a
 * default, so it can be built with no arguments. Java serialization fails on any non-null field
 * value that is not itself serializable.
 */
package com.selterel.basedomain.entity.pkentity

import com.selterel.basedomain.entity.MedalBean
import com.selterel.basedomain.entity.StealthyInfo
import com.selterel.basedomain.entity.clean.Family
import com.selterel.livenet.bean.PrettyNumber
import java.io.Serializable

/**
 * Every property is a var, so equals and hashCode change when a field is reassigned.
 */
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
        var Medal: MedalBean? = null,
        var NewGrade: Int? = 0,
        var UserId: Int? = 0,
        var UserName: String? = null,
        var VipType: Int? = 0,
        var nobleLevel: Int? = 0,
        var prettyNumber: PrettyNumber? = null,
        var GuardRaw: GuardRawBean? = null,
        var stealthy: StealthyInfo? = null
) : Serializable {
    /**
     * Unlike the outer properties, both fields are non-null with defaults, so a guard always has a
     * type and a yearly flag.
     */
    class GuardRawBean(var GuardType: Int = 0, var IsYearGuard: Boolean = false) : Serializable
}
