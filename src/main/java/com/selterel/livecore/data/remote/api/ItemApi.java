/*
 * Retrofit interface for the full item list and the per-room item configs, both returned as
 * strings, plus a streamed file download.
 */
package com.selterel.livecore.data.remote.api;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ItemApi {

    @GET("item/getallitemsV2")
    Observable<String> getAllItems();

    @GET("item/getitemconfigsV2")
    Observable<String> getItemConfigs(@Query("roomId") Object roomId);

    /**
     * Streaming keeps the body from being buffered in memory. The Url argument supplies the
     * request address in place of a fixed path.
     */
    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);
}
