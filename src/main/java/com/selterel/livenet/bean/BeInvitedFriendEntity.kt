/*
 * Holds one invited-friend record as a serializable data class whose fields all have defaults, so
 * it can be created without arguments.
 */
package com.selterel.livenet.bean

import java.io.Serializable

/**
 * inviteStatus is the only number that defaults to 1; the other numeric fields default to 0.
 */
data class BeInvitedFriendEntity(
    var key: String? = null,
    var currentTime: Long = 0,
    var avatar: String? = null,
    var time: Long = 0,
    var geocode: Int? = 0,
    var newGrade: Int? = 0,
    var sex: Int? =0,
    var status: Int? =0,
    var uid: Long? = 0,
    var username: String? = null,
    var nickName: String? = null,
    var diffTime: Long? = 0,
    var refuseFriendStatus: Boolean? = false, // 是否拒绝添加好友
    var inviteStatus: Int? =1
) : Serializable
