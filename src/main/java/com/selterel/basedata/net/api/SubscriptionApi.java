/*
 * Declares one Retrofit GET for a room's latest subscribers, paged by start and limit, decoded
 * into FeedInfo.
 */
package com.selterel.basedata.net.api;

import com.selterel.basedomain.entity.clean.FeedInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface SubscriptionApi {

    @GET("RoomSubscription/GetLastSubscribers")
    Observable<FeedInfo> getLastSubscribers(@Query("roomid") Object roomid, @Query("start") Object start, @Query("limit") Object limit);
}
