package com.selterel.livenet.bean

import java.io.Serializable

/**
 * 对手直播流：播放线路，加上房间号和请求的起始时间、耗时（毫秒）
 */
data class PkLiveStreamData(
        var definitionList: DefinitionList? = null,
        var roomId: Int = 0,
        var createTime: Long = 0,
        var requestTime: Long = 0
) : Serializable
