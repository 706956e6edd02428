/*
 * Retrofit declaration of the follow request; calling followUser yields an Observable of the
 * server's YoyoAttentionBean reply.
 */
package com.selterel.livenet.api2

import com.selterel.livenet.bean.YoyoAttentionBean

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

interface FollowApi {

    /**
     * 关注用户
     */
    @GET("api/user/follow")
    fun followUser(@Query("toUid") toUid: Int?, @Query("roomId") roomId: Int?): Observable<YoyoAttentionBean>
}
