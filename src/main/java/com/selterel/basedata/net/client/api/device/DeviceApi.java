/*
 * Retrofit endpoint that binds a device by posting its identifiers as a URL-encoded form and
 * returns the parsed DeviceInfo.
 */
package com.selterel.basedata.net.client.api.device;

import com.selterel.basedomain.entity.oneaccount.DeviceInfo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface DeviceApi {
    @FormUrlEncoded
    @POST("sslserver/device/binding.do")
    Observable<DeviceInfo> bindDevice(@Field("type") String type,
                                      @Field("odin") String odin,
                                      @Field("androidId") String androidId,
                                      @Field("mac") String mac,
                                      @Field("cpu") String cpu,
                                      @Field("imei") String imei);
}
