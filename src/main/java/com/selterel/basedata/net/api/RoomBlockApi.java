/*
 * Declares Retrofit GETs for a room's blocked users, unblocking and contribution list, each
 * returning the raw body as a String.
 */
package com.selterel.basedata.net.api;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface RoomBlockApi {
    /**
     * The paging and filter values are Objects sent by their string form; a null one is left out
     * of the query.
     */
    @GET("u/GetBlockedUserList")
    Observable<String> getBlockedUserList(@Query("roomid") Object roomid, @Query("blockedType") Object blockedType, @Query("pageIndex") Object pageIndex, @Query("pageSize") Object pageSize);

    @GET("u/DeleteBlockedUser")
    Observable<String> deleteBlockedUser(@Query("roomid") Object roomid, @Query("userId") Object userId);

    @GET("u/GetContributionList")
    Observable<String> getContributionList(@Query("roomid") Object roomid, @Query("start") Object start, @Query("end") Object end);

}
