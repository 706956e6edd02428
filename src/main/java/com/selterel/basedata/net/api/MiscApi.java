/*
 * Declares Retrofit endpoints for game types, special user ids, VIP configs, push stream settings
 * and raw file download.
 */
package com.selterel.basedata.net.api;

import com.selterel.basedata.entity.SpecialUserList;
import com.selterel.basedomain.entity.LiveTypeInfo;
import com.selterel.basedomain.entity.clean.StreamDisplayBean;
import com.selterel.basedomain.entity.clean.VipConfigs;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface MiscApi {
    @GET("game/all")
    Observable<List<LiveTypeInfo>> getAllGameTypes();


    /**
     * 获取特殊用户id
     */
    @GET("activity/getuserids")
    Observable<SpecialUserList> getActivityUserIds();

    @GET
    @Streaming
    Call<ResponseBody> downloadStream(@Url String url);

    /**
     * 获取vip会员相关权益
     */
    @GET("config/getvipres")
    Observable<VipConfigs> getVipConfigs();


    /**
     * 获取推流配置
     */

    @GET("pushstream/android")
    Observable<List<StreamDisplayBean>> getPushStreams();
}
