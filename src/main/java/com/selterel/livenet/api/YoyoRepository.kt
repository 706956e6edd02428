package com.selterel.livenet.api

import com.selterel.livearch.module.Module
import com.selterel.livenet.bean.YoyoAttentionBean
import io.reactivex.Observable

/**
 * RepositoryFactory answers a request for this type with a YoyoAttentionService.
 */
interface YoyoRepository : Module {
    /**
     * uid may be null, but appId is required.
     */
    fun getYoyoAttention(uid: Int?, appId: Int): Observable<YoyoAttentionBean>
}
