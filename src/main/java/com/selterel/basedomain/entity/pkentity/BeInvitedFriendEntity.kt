/*
 * Mutable, Serializable data class holding one invited-friend entry, so it can pass through Java
 * serialization and be filled in after construction.
 */
package com.selterel.basedomain.entity.pkentity

import java.io.Serializable

/**
 * All parameters have defaults, giving a no-argument constructor; nullable numbers start at 0, not
 * null.
 */
data class BeInvitedFriendEntity(var key: String? = null,
                                 var currentTime: Long = 0,
                                 var avatar: String? = null,
                                 var time: Long = 0,
                                 var geocode: Int? = 0,
                                 var newGrade: Int? = 0,
                                 var sex: Int? = 0,
                                 var status: Int? = 0,
                                 var uid: Long? = 0,
                                 var username: String? = null,
                                 var diffTime: Long? = 0,
                                 var refuseFriendStatus:Boolean? = false) : Serializable
