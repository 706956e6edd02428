/*
 * Retrofit interface with one GET call that returns the property items as a string.
 */
package com.selterel.livecore.data.remote.api;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface PropertyApi {

    @GET("property/item")
    Observable<String> getPropertyItems();
}
