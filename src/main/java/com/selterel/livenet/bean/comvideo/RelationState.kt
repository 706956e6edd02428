package com.selterel.livenet.bean.comvideo

import java.io.Serializable

/**
 * 用户间关注状态，isFollow 为 true 表示已关注
 */
data class RelationState(
        var isFollow: Boolean = false
) : Serializable
