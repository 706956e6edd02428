/*
 * Wish-list and host-mission endpoints as Retrofit calls returning RxJava Observables that send
 * their request on subscription.
 */
package com.selterel.basedata.net.client.api;

import com.selterel.basedomain.entity.clean.HostMissionEntity;
import com.selterel.basedomain.entity.wish.GetWishItems;
import com.selterel.basedomain.entity.wish.SaveWishResult;
import com.selterel.basedomain.entity.wish.WishHistory;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface WishService {

    /**
     * The query key here is the lower-case roomid, and the id travels as a String.
     */
    @GET("wish/GetWishItems")
    Observable<GetWishItems> getWishItems(@Query("roomid") String roomId);

    /**
     * month is passed through exactly as given; no format is applied here.
     */
    @GET("Wish/GetWishHistory")
    Observable<WishHistory> getWishHistory(@Query("month") String month, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * Although this is a POST, all three values are URL query parameters, not body fields.
     */
    @POST("wish/SaveWish")
    Observable<SaveWishResult> saveWish(@Query("description") String description, @Query("finishStep") String finishStep, @Query("itemId") String itemId);

    /**
     * 获取主播任务状态
     */
    @GET("missionhost/status")
    Observable<HostMissionEntity> getHostMissionStatus(@Query("userId") int userId);

}
