/*
 * Retrofit call returning a room's ws address and port in BaseBean; the leading slash resolves
 * /mbidc from the host root.
 */
package com.selterel.livenet.api2

import com.selterel.livenet.bean.BaseBean
import com.selterel.livenet.bean.WsAddBean

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

interface WsAddApi {

    /**
     * 获取ws地址端口
     */
    @GET("/mbidc")
    fun getWsAdd(@Query("roomId")roomId: Int): Observable<BaseBean<WsAddBean>>
}
