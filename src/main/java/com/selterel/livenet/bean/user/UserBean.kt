/*
 * Carries one user's profile as a mutable Serializable bean, with no defaults, so every field must
 * be supplied.
 */
package com.selterel.livenet.bean.user

import com.selterel.basedomain.entity.UserType
import java.io.Serializable

/**
 * As a data class, equals and hashCode compare all thirteen fields, including the nested stealthy
 * entity.
 */
data class UserBean(
        var uid: String,
        var username: String,
        var avatar: String,
        var userType: UserType,
        var newGrade: Int,
        var sportRoomId: String,
        var kickedTime: Long,
        var sex: Int,
        var geocode: Int,
        var vipType: Int,
        var isYearGuard: Boolean,
        var userMessage: String,
        var stealthy: StealthyEntity) : Serializable{
}
