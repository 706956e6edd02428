/*
 * Retrofit interface with one GET call that returns the birthday item counts for a room as an
 * RxJava stream.
 */
package com.selterel.livecore.data.remote.api;

import com.selterel.livecore.domain.entity.gift.BirthdayData;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BirthdayApi {

    @GET("birthday/GetBirthDayItemCount")
    Observable<List<BirthdayData>> getBirthdayItemCount(@Query("roomId") Object roomId);
}
