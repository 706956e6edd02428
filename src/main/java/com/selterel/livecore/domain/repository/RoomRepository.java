/*
 * Room-level repository for string configs and raw file downloads.
 */
package com.selterel.livecore.domain.repository;

import com.selterel.livearch.module.Module;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Call;

public interface RoomRepository extends Module {

    /**
     * 获取礼物配置json
     */
    Observable<String> fetchConfig();

    Observable<String> fetchRoomItemConfigs(Object roomIdentity);

    /**
     * Returns a Retrofit Call, so the caller chooses when to execute or enqueue it.
     */
    Call<ResponseBody> downloadFile(String url);
}
