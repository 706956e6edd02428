/*
 * Retrofit call fetching one page of a room's online users; any of the three arguments passed as
 * null is left out of the query.
 */
package com.selterel.livenet.api2

import com.selterel.livenet.bean.RoomUserListBean

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

interface OnlineUserApi {

    /**
     * 获取在线用户信息
     */
    @GET("room/online_list")
    fun getOnlineUserList(@Query("pageIndex") index: Int?, @Query("pageSize") size: Int?
                          , @Query("roomId") roomId: Int?): Observable<RoomUserListBean>
}
