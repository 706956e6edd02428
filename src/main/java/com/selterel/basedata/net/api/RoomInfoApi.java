/*
 * Declares Retrofit endpoints for room profile, app notifications, room id lookup by domain,
 * online count and room manager ids.
 */
package com.selterel.basedata.net.api;

import com.selterel.basedata.entity.RoomManagerInfo;
import com.selterel.basedomain.entity.clean.RoomIdEntity;
import com.selterel.basedomain.entity.clean.common.BaseBean;
import com.selterel.basedomain.entity.user.AnchorLevel;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

import rx.Observable;

public interface RoomInfoApi {

    @GET("room/getroomprofile")
    Observable<BaseBean<AnchorLevel>> getRoomProfile();

    /**
     * Returns the unparsed ResponseBody, so the caller reads and closes it; the three Object args
     * go in by their string form.
     */
    @GET("notification/appnotification")
    Observable<ResponseBody> getAppNotifications(@Query("pageType") Object pageType, @Query("gameId") Object gameId, @Query("format") Object format);

    /**
     * Sends one domains string and decodes a list of RoomIdEntity.
     */
    @GET("room/getroomid")
    Observable<List<RoomIdEntity>> getRoomIdsByDomain(@Query("domains") String domains);

    @GET("room/GetOnline")
    Observable<String> getOnline(@Query("roomId") Object roomId);


    /**
     * The no-cache header makes caches revalidate with the server, so a changed manager list shows
     * on the next call.
     */
    @Headers("Cache-Control: no-cache")
    @GET("room/RoomManagerIds")
    Observable<List<RoomManagerInfo>> getRoomManagerIds(@Query("roomId") Object roomId);

}
