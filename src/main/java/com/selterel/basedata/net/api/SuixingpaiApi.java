/*
 * Declares Retrofit GETs for Suixingpai notices, games and recruits.
 */
package com.selterel.basedata.net.api;

import com.selterel.basedomain.entity.clean.AllGameTypeList;
import com.selterel.basedomain.entity.clean.AnchorInviteList;
import com.selterel.basedomain.entity.clean.OpenNoticeBean;
import com.selterel.basedomain.entity.clean.common.BaseBean;

import java.util.List;

import retrofit2.http.GET;

import rx.Observable;

public interface SuixingpaiApi {

    /**
     * Each path here begins with a slash, so Retrofit resolves it from the host root and ignores
     * any path in the base URL.
     */
    @GET("/api/suixingpai/notices")
    Observable<BaseBean<List<OpenNoticeBean>>> getSuixingpaiNotices();

    @GET("/api/suixingpai/games")
    Observable<AllGameTypeList> getSuixingpaiGames();

    @GET("/api/suixingpai/recruits")
    Observable<AnchorInviteList> getSuixingpaiRecruits();

}
