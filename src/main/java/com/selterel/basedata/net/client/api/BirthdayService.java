/*
 * Retrofit declaration of four GET calls returning RxJava Observables. The paths have no leading
 * slash, so they resolve relative to the base URL's path, and nothing is sent until an Observable
 * is subscribed.
 */
package com.selterel.basedata.net.client.api;

import com.selterel.basedomain.entity.birth.BirthBean;
import com.selterel.basedomain.entity.birth.BirthdayItem;
import com.selterel.basedomain.entity.birth.BirthdayWayBean;
import com.selterel.basedomain.entity.clean.task.HostTaskProgressBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface BirthdayService {

    /**
     * Sits beside the birthday calls but reads host task progress from missionhost/getstep.
     */
    @GET("missionhost/getstep")
    Observable<HostTaskProgressBean> getHostTaskProgress(@Query("userId") String userId);

    @GET("birthday/getstep")
    Observable<BirthBean> getBirthdayStep(@Query("userId") String userId);

    @GET("birthday/getskill")
    Observable<BirthdayWayBean> getBirthdaySkill(@Query("userId") String userId);

    /**
     * Here userId and stage are ints, so they are always sent; the other methods take userId as a
     * String, omitted when null.
     */
    @GET("birthday/getbirthdayItem")
    Observable<BirthdayItem> getBirthdayItem(@Query("userId") int userId, @Query("stage") int stage);
}
