/*
 * Retrofit interface that reads the server's current time as a string, with its query parameter
 * fixed in the path.
 */
package com.selterel.livecore.data.remote.api;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface TimingApi {

    @GET("timing/getcurtime?acc=2")
    Observable<String> getCurrentTime();
}
