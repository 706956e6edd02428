package com.selterel.livecore.animload.entity

import java.io.Serializable

/**
 * desc: 礼物动画解析结果
 */
data class AnimResult<T>(
        var status: Int = 0,
        var result: T? = null) : Serializable
