/*
 * Retrofit call for the follow state between two users; the leading slash makes the path resolve
 * from the host root, not the base URL's path.
 */
package com.selterel.livenet.api2

import com.selterel.livenet.bean.comvideo.RelationState

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

interface RelationApi {

    /**
     * 获取用户间关注状态信息
     */
    @GET("/relationship/stat")
    fun getRelationState(
            @Query("fromUserID") fromUserID: Int?,
            @Query("toUserID") toUserID: Int?
    ): Observable<RelationState>
}
