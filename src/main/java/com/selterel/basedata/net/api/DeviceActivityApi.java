/*
 * Declares Retrofit endpoints for device settings, the activity event list, the voice chat rule
 * and the Suixingpai version, each returning an RxJava Observable of the decoded response.
 */
package com.selterel.basedata.net.api;

import com.selterel.basedata.entity.A4BaseBean;
import com.selterel.basedomain.entity.clean.ActivityCenterBean;
import com.selterel.basedomain.entity.clean.BaseListItem;
import com.selterel.basedomain.entity.clean.GlobalSetting;
import com.selterel.basedomain.entity.clean.VersionInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface DeviceActivityApi {

    @GET("api/v3/device/settings")
    Observable<A4BaseBean<BaseListItem<GlobalSetting>>> getDeviceSettings();

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path of
     * the base URL; start and max go out as the start-index and max-results query keys.
     */
    @GET("/api/event/list")
    Observable<A4BaseBean<ActivityCenterBean>> getActivityEvents(@Query("from") int from,
                                                                  @Query("start-index") int start,
                                                                  @Query("max-results") int max);

    @GET("api/device/voicechat/rule")
    Observable<String> getVoiceChatRule(@Query("client") Object client);


    @GET("api/suixingpai")
    Observable<A4BaseBean<VersionInfo>> getSuixingpaiVersion();
}
