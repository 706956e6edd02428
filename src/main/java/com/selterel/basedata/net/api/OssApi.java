/*
 * Declares Retrofit calls to upload a file part and read a gateway setting by key.
 */
package com.selterel.basedata.net.api;

import okhttp3.MultipartBody;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

public interface OssApi {

    @Multipart
    @POST("v1/sdk/oss/putobject?bucketname=lzbusiness")
    Observable<String> putObject(@Part() MultipartBody.Part file);

    @GET("v1/gateway/setting/getsetting")
    Observable<String> getGatewaySetting(@Query("key") String key);

}
