/*
 * Declares Retrofit endpoints for running a live room: starting and ending a broadcast, room
 * status, server time, upstream URL renewal, replay saving, host invite replies and custom
 * interactives. Every method is a GET, so all inputs, including startLive's twelve settings,
 * travel as URL query parameters.
 */
package com.selterel.basedata.net.api;

import com.selterel.basedomain.entity.LivingRoomInfo;
import com.selterel.basedomain.entity.ResultBean;
import com.selterel.basedomain.entity.clean.ReconnectInfo;
import com.selterel.basedomain.entity.clean.common.BaseBean;
import com.selterel.basedomain.entity.clean.interact.InteractData;
import com.selterel.basedomain.entity.clean.interact.UserInteractivesBean;
import com.selterel.basedomain.entity.clean.interact.UserInviteBean;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface LiveRoomApi {

    /**
     * Doubles go in by their string form, so a latitude of 31.2 is sent as latitude=31.2; a null
     * title, address, watchDirections or model is left out of the query.
     */
    @GET("liveapp/startlive")
    Observable<LivingRoomInfo> startLive(@Query("title") String title, @Query("liveStreamType") String liveStreamType, @Query("longitude") double longitude, @Query("latitude") double latitude, @Query("address") String address, @Query("model") Object model, @Query("gameId") int gameId, @Query("liveSourceType") int liveSourceType, @Query("watchDirections") String watchDirections, @Query("bitrate") int bitrate, @Query("fh") int fh, @Query("fw") int fw);

    /**
     * acceptInvite and rejectInvite send the same inviteId key to HostRecept and HostReject, both
     * returning a BaseBean with an untyped Object payload.
     */
    @GET("room/HostRecept")
    Observable<BaseBean<Object>> acceptInvite(@Query("inviteId") int inviteId);

    @GET("room/HostReject")
    Observable<BaseBean<Object>> rejectInvite(@Query("inviteId") int inviteId);

    /**
     * Returns the raw body as a String, so the caller parses it; roomId is an Object sent by its
     * string form.
     */
    @GET("liveapp/roomstatus")
    Observable<String> getRoomStatus(@Query("roomId") Object roomId);

    @GET("liveapp/createroom")
    Observable<String> createRoom();

    @GET("liveapp/servertime")
    Observable<String> getServerTime();

    @GET("liveapp/admire")
    Observable<String> admire(@Query("roomId") int roomId, @Query("count") int count);

    /**
     * The previous upstream URL goes in as the oldurl query value, which Retrofit percent-encodes.
     */
    @GET("ksyun/ReGetUpStreamUrl")
    Observable<ReconnectInfo> reGetUpStreamUrl(@Query("oldurl") String oldurl);

    /**
     * 结束直播
     *
     * @param reason      结束原因
     * @param reasonDesp  下播原因描述
     * @param livesourceType 直播源类型
     */
    @GET("liveapp/endlive")
    Observable<LivingRoomInfo> endLive(@Query("livesourceType") int livesourceType, @Query("reason") int reason, @Query("reasonDesp") String reasonDesp);

    /**
     * Pairs an int room id with a String video id.
     */
    @GET("livereplay/SaveReplayForDisplay")
    Observable<ResultBean> saveReplay(@Query("roomId") int roomId, @Query("videoId") String videoId);

    @GET("room/GetCustomInteractives")
    Observable<BaseBean<InteractData>> getCustomInteractives();

    /**
     * Decodes a BaseBean holding a list of UserInviteBean for one interactive id.
     */
    @GET("Room/GetInteractivesInviteUsers")
    Observable<BaseBean<List<UserInviteBean>>> getInviteUsers(@Query("interactiveId") int interactiveId);

    /**
     * Both interactiveId and type are ints sent as query keys.
     */
    @GET("room/SaveCustomInteractive")
    Observable<BaseBean<Object>> saveCustomInteractive(@Query("interactiveId") int interactiveId, @Query("type") int type);

    /**
     * Takes roomId as a String, unlike the int and Object room ids elsewhere in this interface.
     */
    @GET("room/GetUserInteractives")
    Observable<BaseBean<UserInteractivesBean>> getUserInteractives(@Query("roomId") String roomId);

    @GET("liveapp/hdapppermission")
    Observable<String> getHdAppPermission();
}
