/*
 * Retrofit endpoints for a chat room: the message fetch fills three path segments and returns raw
 * body text, and joinroom passes the room id as a query.
 */
package com.selterel.basedata.net.api;

import com.selterel.basedomain.entity.clean.JoinRoomInfo;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ChatApi {

    @GET("chatroom/msgsv2/{path}/{from}/{next}")
    Observable<String> getMessages(@Path("path") int path, @Path("from") long from, @Path("next") long next);

    @GET("chatroom/joinroom")
    Observable<JoinRoomInfo> joinRoom(@Query("roomId") Object roomId);

}
