/*
 * Retrofit GET endpoints for room rank lists, each an RxJava Observable that sends its request
 * only when subscribed; the Retrofit converters decide how bodies become RankItem or WeekStarItem
 * lists.
 */
package com.selterel.basedata.net.client.api;

import com.selterel.basedomain.entity.clean.RankItem;
import com.selterel.basedomain.entity.clean.WeekStarItem;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface RankService {
    /**
     * Same path as getSessionRankList, but the body is left as a raw String.
     */
    @GET("ranklist/getsessionranklist")
    Observable<String> getSessionRankListAsString(@Query("roomId") Object roomId);

    /**
     * 直播间排行榜
     */
    @GET("ranklist/getsessionranklist")
    Observable<List<RankItem>> getSessionRankList(@Query("roomId") int roomId);

    /**
     * 直播间排行榜
     */
    @GET("ranklist/getweeklyranklist")
    Observable<List<RankItem>> getWeeklyRankList(@Query("roomId") int roomId);

    /**
     * The argument named form is sent as the roomId query parameter.
     */
    @GET("ranklist/GetWeekRoomIdItemId")
    Observable<List<WeekStarItem>> getWeekStarRankList(@Query("roomId") Object form);

}
