/*
 * Implements WsRepository by passing a room id to WsAddApi. It reports the idc-gw host as its base
 * URL.
 */
package com.selterel.livenet.api.impl

import com.selterel.livearch.module.RetrofitModule
import com.selterel.livenet.api.WsRepository
import com.selterel.livenet.api2.WsAddApi

class IdcGatewayService : RetrofitModule(), WsRepository {

    /**
     * The interface method getWsAddress maps to WsAddApi.getWsAdd, and roomId is forwarded
     * unchanged.
     */
    override fun getWsAddress(roomId: Int) = createService(WsAddApi::class.java).getWsAdd(roomId)
    override fun getBaseUrl() = "https://idc-gw.streamhost.example/"

}
