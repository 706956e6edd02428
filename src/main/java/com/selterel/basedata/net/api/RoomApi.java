/*
 * Retrofit endpoints for a room's online user list and for sending a chat message, both issued as
 * GET requests that return Observables.
 */
package com.selterel.basedata.net.api;

import com.selterel.basedomain.entity.clean.RoomOnlineUser;
import com.selterel.basedomain.entity.clean.common.BaseBean;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface RoomApi {
    /**
     * 房间在线用户列表
     */
    @GET("/room/online_list")
    Observable<BaseBean<List<RoomOnlineUser>>> getOnlineList(@Query("roomId") int roomId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("richOnly") int richOnly);

    /**
     * 发送弹幕
     */
    @GET("chatroom/sendmsg")
    Observable<String> sendMessage(@Query("group") Object group, @Query("content") Object content, @Query("sports") Object sports, @Query("via") Object via);

}
