/*
 * Holds a list of BeInvitedFriendEntity items plus a total item count.
 */
package com.selterel.livenet.bean

import java.io.Serializable

data class PkFriendListEntity(
        var items: List<BeInvitedFriendEntity>? = null,
        var totalItems: Int = 0
): Serializable
