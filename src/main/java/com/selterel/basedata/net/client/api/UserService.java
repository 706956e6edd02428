/*
 * Retrofit endpoints for the current user, online reporting, room guards and messages; each
 * returns an RxJava Observable whose request runs on subscription, with typed results parsed by
 * the configured converters and String results left unparsed.
 */
package com.selterel.basedata.net.client.api;

import com.selterel.basedomain.entity.UserInfoBean;
import com.selterel.basedomain.entity.clean.MyInStationMessageEntity;
import com.selterel.basedomain.entity.clean.RankItem;
import com.selterel.basedomain.entity.clean.RoomAllGuard;
import com.selterel.basedomain.entity.clean.UserCardEntity;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * All int and long arguments here are always sent; only the Object in getCurrentUserProfile can be
 * omitted, by passing null.
 */
public interface UserService {
    @GET("user/getcurrentuserprofile")
    Observable<UserInfoBean> getCurrentUserProfile(@Query("with") Object with);

    /**
     * FormUrlEncoded puts plu into the POST body as a form field instead of the URL.
     */
    @FormUrlEncoded
    @POST("online/otv2")
    Observable<String> getOnlineOtv(@Field("plu") String plu);

    /**
     * POST with no parameters; Retrofit still sends the request with an empty body.
     */
    @POST("user/agreeagreement")
    Observable<String> agreeUserAgreement();

    /**
     * The room info comes back as an unparsed String, so callers must parse it themselves.
     */
    @GET("User/GetCurrentRoomInfo")
    Observable<String> getCurrentRoomInfo();

    /**
     * Reuses RankItem, the same element type as the room rank lists in RankService.
     */
    @GET("sport/getranklist")
    Observable<List<RankItem>> getSportRankList(@Query("roomId") int roomId);

    /**
     * 获取用户片卡信息
     * @param roomId 房间ID
     * @param userId 用户ID
     * @return  用户片卡信息
     */
    @GET("user/getappusercardinfo")
    Observable<UserCardEntity> getUserCardInfo(@Query("roomId") int roomId, @Query("userId") int userId);

    /**
     * 获取房间中的守护
     */
    @GET("guard/room")
    Observable<RoomAllGuard> getRoomGuards(@Query("roomId") int roomId,
                                           @Query("pageIndex") int pageIndex,
                                           @Query("pageSize") int pageSize);


    /**
     * begin is a long and is written into the query string in decimal.
     */
    @GET("msg/getlastmsgs")
    Observable<List<MyInStationMessageEntity>> getLastMessages(@Query("begin") long begin);
}
