/*
 * Declares one call that emits a room's online count; roomId may be null.
 */
package com.selterel.livenet.api

import com.selterel.livearch.module.Module
import io.reactivex.Observable

interface CountRepository:Module {

    /**
     * 获取直播间在线人数
     */

    fun getOnlineCount(roomId: Int?):
            Observable<Int>
}
