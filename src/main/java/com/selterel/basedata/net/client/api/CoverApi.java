/*
 * Declares Retrofit calls to read a user's stream cover status and save a room's two cover images.
 */
package com.selterel.basedata.net.client.api;

import com.selterel.basedomain.entity.clean.CoverStatusInfo;
import com.selterel.basedomain.entity.clean.SaveCoverInfo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface CoverApi {

    @GET("api/ustream_cover/status")
    Observable<CoverStatusInfo> getCoverStatus(@Query("uid") String uid);


    /**
     * Sends roomId, img1 and img2 as form fields in the POST body; a null field is left out of the
     * form.
     */
    @FormUrlEncoded
    @POST("api/ustream_cover/save")
    Observable<SaveCoverInfo> saveCover(@Field("roomId") String roomId, @Field("img1") String img1, @Field("img2") String img2);
}
