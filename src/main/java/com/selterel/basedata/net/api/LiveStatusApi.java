/*
 * Declares one Retrofit GET that fetches a room's live state, sending roomId by its string form.
 */
package com.selterel.basedata.net.api;

import com.selterel.basedomain.entity.clean.RoomLiveState;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface LiveStatusApi {

    @GET("live/LiveStatus")
    Observable<RoomLiveState> getLiveStatus(@Query("roomId") Object roomId);

}
