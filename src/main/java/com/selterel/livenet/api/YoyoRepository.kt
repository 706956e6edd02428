package com.selterel.livenet.api

import com.selterel.livearch.module.Module
import com.selterel.livenet.bean.YoyoAttentionBean
import io.reactivex.Observable

/**
 * RepositoryFactory answers a request for this type with a YoyoAttentionService.
 */
interface YoyoRepository : Module {
    /**
     * Follows a user. toUid may be null, but roomId is required.
     */
    fun followUser(toUid: Int?, roomId: Int): Observable<YoyoAttentionBean>
}
