/*
 * Declares Retrofit GETs that add or remove a room manager by uid under a caller-chosen path
 * prefix.
 */
package com.selterel.basedata.net.api;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface RoomManagerApi {

    /**
     * apiPath fills {path} and is percent-encoded, so a value holding a slash is sent as %2F.
     */
    @GET("{path}/setroommanager/AddManager")
    Observable<String> addManager(@Path("path") String apiPath, @Query("uid") String uid);

    @GET("{path}/setroommanager/DeleteManager")
    Observable<String> deleteManager(@Path("path") String apiPath, @Query("uid") String uid);

}
