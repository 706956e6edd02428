package com.selterel.livenet.bean

import com.selterel.livenet.bean.user.StealthyEntity

import java.io.Serializable

/**
 * des:贡献榜用户model
 */
data class UserScoreEntity(var point: Int = 0, var userId: String? = null,
                           var userImage: String? = null,
                           var newGrade: Int = 0, var userName: String? = null,
                           var stealthy: StealthyEntity? = null) : Serializable
