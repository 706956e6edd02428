/*
 * Retrofit declaration of follow and face-time channel calls returning RxJava Observables. Every
 * path starts with a slash, so it resolves against the base URL's host root and ignores any base
 * path.
 */
package com.selterel.basedata.net.client.api;

import com.selterel.basedomain.entity.clean.FollowResult;
import com.selterel.basedomain.entity.clean.common.BaseBean;
import com.selterel.basedomain.entity.clean.interact.HeartbeatBean;
import com.selterel.basedomain.entity.clean.interact.InteractChannelBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface InteractService {
    /**
     * 创建互动频道
     */
    @FormUrlEncoded
    @POST("/facetime/createChannel")
    Observable<BaseBean<InteractChannelBean>> createChannel(@Field("inviteId") Object form, @Field("roomId") int roomId);

    /**
     * The query key is toUserID with a capital D, and because the id is a primitive int it is
     * always sent.
     */
    @GET("/relationship/follow")
    Observable<FollowResult> follow(@Query("toUserID") int toUserId);

    /**
     * 离开互动
     */
    @FormUrlEncoded
    @POST("/facetime/leaveChannel")
    Observable<BaseBean<Object>> leaveChannel(@Field("inviteId") Object form, @Field("roomId") int roomId);

    /**
     * Mirrors follow on the unfollow path and returns the same FollowResult shape.
     */
    @GET("/relationship/unfollow")
    Observable<FollowResult> unfollow(@Query("toUserID") int toUserId);

    /**
     * Both fields are ints here, so both are always sent. createChannel and leaveChannel instead
     * take inviteId as Object, which is sent via toString() and left out of the form when null.
     */
    @FormUrlEncoded
    @POST("/facetime/heartbeat")
    Observable<BaseBean<HeartbeatBean>> heartbeat(@Field("roomId") int roomId, @Field("inviteId") int inviteId);
}
