/*
 * A Retrofit GET that sends three query values, leaving out any that are null, and gives the
 * response as an Observable of String.
 */
package cn.calvavel.sdk.react.data.api;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface UserService {

    @GET("UserBehavior/SyncViewHistory")
    Observable<String> syncViewHistory(@Query("localIdList") String localIdList, @Query("pageType") String pageType, @Query("times") String times);

}
