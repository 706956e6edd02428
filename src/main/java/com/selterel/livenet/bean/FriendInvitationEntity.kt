/*
 * Serializable record of a key, a refusal flag and a timestamp.
 */
package com.selterel.livenet.bean

import java.io.Serializable

/**
 * refuseFriendStatus defaults to false and currentTime to 0.
 */
data class FriendInvitationEntity(var key:String?= null,
                                  var refuseFriendStatus:Boolean? = false,
                                  var currentTime: Long? = 0) : Serializable
