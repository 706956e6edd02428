/*
 * Serializable, mutable record of a friend invitation's key, refusal flag and current time.
 */
package com.selterel.basedomain.entity.pkentity

import java.io.Serializable

data class FriendInvitationEntity(var key: String? = null,
                                  var refuseFriendStatus: Boolean? = false,
                                  var currentTime: Long? = 0) : Serializable
