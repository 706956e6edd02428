package com.selterel.livenet.bean

import java.io.Serializable

/**
 * des:贡献榜model
 */
data class UserContriEntity(var allPoint: Int = 0, var pkId: String? = null,
                            var roomId: String? = null,
                            var userList: List<UserScoreEntity>? = null) : Serializable
