/*
 * Retrofit call for a room's online count; a null roomId drops the query parameter from the
 * request.
 */
package com.selterel.livenet.api2

import com.selterel.livenet.bean.OnlineCountBean

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

interface OnlineCountApi {

    /**
     * 获取直播间在线人数
     */
    @GET("room/GetOnline")
    fun getOnlineCount(@Query("roomId")roomId: Int?): Observable<OnlineCountBean>
}
