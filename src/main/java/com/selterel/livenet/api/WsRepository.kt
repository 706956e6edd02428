/*
 * Declares one call that fetches, for a non-null room id, a WsAddBean wrapped in BaseBean.
 */
package com.selterel.livenet.api

import com.selterel.livearch.module.Module
import com.selterel.livenet.bean.BaseBean
import com.selterel.livenet.bean.WsAddBean
import io.reactivex.Observable

interface WsRepository : Module {

    fun getWsAddress(roomId: Int): Observable<BaseBean<WsAddBean>>
}
