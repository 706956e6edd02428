/*
 * Holds nullable integer flags and user info; mySubscribe defaults to -1 and the others to zero.
 */
package com.selterel.livenet.bean

import java.io.Serializable

data class PkScoreBean(
        var isSubscribe: Int? = 0,
        var mySubscribe: Int? = -1,
        var pkResult: Int? = 0,
        var userInfo: BeInvitedFriendEntity? = null): Serializable
