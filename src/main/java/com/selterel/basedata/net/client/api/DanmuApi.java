/*
 * Declares one Retrofit GET that sends a bullet screen gift to a chat room.
 */
package com.selterel.basedata.net.client.api;

import com.selterel.basedomain.entity.clean.SendDanmuResBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface DanmuApi {

    /**
     * content travels in the URL query, percent-encoded, not in a request body.
     */
    @GET("chatroom/sendbulletscreengift")
    Observable<SendDanmuResBean> sendBulletScreenGift(@Query("roomId") Object roomid, @Query("type") Object type, @Query("content") Object content, @Query("color") Object color, @Query("style") Object style, @Query("via") Object via);
}
