/*
 * Declares Retrofit GETs to fetch an upstream URL and to block a user in a room.
 */
package com.selterel.basedata.net.api;

import com.selterel.basedomain.entity.clean.BlockUserInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface UpStreamApi {


    @GET("live/GetUpStreamUrl")
    Observable<String> getUpStreamUrl(@Query("streamType") Object streamType);

    /**
     * expiredSeconds is an Object sent by its string form.
     */
    @GET("api/UserManage/BlockUser")
    Observable<BlockUserInfo> blockUser(@Query("roomid") Object roomId, @Query("userId") Object userId, @Query("expiredSeconds") Object expiredSeconds);

    /**
     * Builds the same request as getUpStreamUrl; only the method name differs.
     */
    @GET("live/GetUpStreamUrl")
    Observable<String> getUpStreamUrlAgain(@Query("streamType") Object streamType);
}
