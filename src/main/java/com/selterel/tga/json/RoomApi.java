/*
 * Declares the Retrofit endpoints for room managers and stream config. Each room method puts the
 * room id into the first path segment, resolved against whatever base URL the caller builds the
 * service with.
 */
package com.selterel.tga.json;

import com.selterel.tga.db.AdminUser;
import com.selterel.tga.db.StreamConfig;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface RoomApi {

    interface RoomService {

        /**
         * Retrofit converts roomId to a string and URL-encodes it; for example, id 123 requests
         * "123/SetRoomManager/RoomManagers" under the base URL.
         */
        @GET("{path}/SetRoomManager/RoomManagers")
        Call<List<AdminUser>> getManagers(@Path("path") Object roomId);

        /* 设置房间管理员 */
        @GET("{path}/setroommanager/AddManager")
        Observable<String> addManager(@Path("path") Object roomId, @Query("uid") Object uid);

        /* 删除房间管理员 */
        @GET("{path}/setroommanager/DeleteManager")
        Call<Integer> deleteManager(@Path("path") Object roomId, @Query("uid") Object uid);


        @GET("config/GetALLConfig")
        Call<ArrayList<StreamConfig>> getConfig(@Query("appId") Object appId);

    }
}
