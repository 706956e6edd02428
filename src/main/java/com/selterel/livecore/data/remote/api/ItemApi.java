package com.selterel.livecore.data.remote.api;

import io.reactivex.k;

import okhttp3.ab;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The relative paths resolve against ItemRepository's config base URL.
 */
public interface ItemApi {

    @GET("item/getallitemsV2")
    k<String> getAllItems();

    @GET("item/getitemconfigsV2")
    k<String> getItemConfigs(@Query("roomId") Object roomId);

    @Streaming
    @GET
    Call<ab> downloadFile(@Url String url);
}
