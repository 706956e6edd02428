/*
 * Retrofit endpoints for PK battles between rooms: readying, stopping and re-inviting a rival,
 * friend invitations, joining or cancelling fight pattern, rank info, anchor search and heartbeat.
 * Every call is a GET with its arguments in the query string. Most replies come wrapped in
 * BaseBean, but getPullStreamUrl and setPkHeartBeat return the raw body as a String, and
 * getPkStatus returns a bare PkStatusBean.
 */
package com.selterel.livenet.api2

import com.selterel.livenet.bean.BaseBean
import com.selterel.livenet.bean.MyPkSummaryEntity
import com.selterel.livenet.bean.PkFriendListEntity
import com.selterel.livenet.bean.PkRankListBean
import com.selterel.livenet.bean.PkResultBean
import com.selterel.livenet.bean.PkSearchResultEntity
import com.selterel.livenet.bean.PkStatusBean

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

interface PkApi {

    @GET("PK/ReadyToPK")
    fun readyToPk(@Query("pkId") pkId: Int): Observable<BaseBean<Any?>>

    /**
     * Takes two room ids, the origin and the merged one, and yields the body as a plain String
     * rather than a BaseBean.
     */
    @GET("pk/GetPkPullStreamUrl")
    fun getPullStreamUrl(@Query("roomIdOrigin") roomIdOrigin: Int, @Query("roomIdMerge") roomIdMerge: Int): Observable<String>

    @GET("PK/GetMyPkSummary")
    fun getMyPkSummary(): Observable<BaseBean<MyPkSummaryEntity>>

    /**
     * A null pageIndex or pageSize is left out of the query.
     */
    @GET("PK/GetMyPkList")
    fun getMyPkList(@Query("pageIndex")index: Int?, @Query("pageSize") size: Int?): Observable<BaseBean<PkResultBean>>


    @GET("PK/GetCanBeInvitedList")
    fun getCanBeInvitedList(): Observable<BaseBean<PkFriendListEntity>>

    @GET("PK/GetCanBeInvitedCount")
    fun getCanBeInvitedCount(): Observable<BaseBean<Int>>

    /**
     * Friend ids are Strings here, while pkId elsewhere is an Int; inviting, accepting and
     * rejecting all send the same friendId key.
     */
    @GET("PK/InviteFriend")
    fun inviteFriend(@Query("friendId") friendId: String): Observable<BaseBean<Int>>

    @GET("PK/AcceptFriendInvite")
    fun acceptFriendInvite(@Query("friendId") friendId: String): Observable<BaseBean<Int>>

    @GET("PK/RejectFriendInvite")
    fun rejectFriendInvite(@Query("friendId") friendId: String): Observable<BaseBean<Int>>

    @GET("PK/JoinFightPattern")
    fun joinFightPattern(): Observable<BaseBean<Int>>

    @GET("PK/CancelFightPattern")
    fun cancelFightPattern(): Observable<BaseBean<Any?>>

    @GET("PK/SetIsAgreeInvited")
    fun setIsAgreeInvited(@Query("isAgree") isAgree: Boolean): Observable<BaseBean<Int>>

    @GET("pk/stop")
    fun stopPk(@Query("pkId") pkId: Int): Observable<BaseBean<Any?>>

    @GET("pk/AgreeAgainInvite")
    fun agreeAgainInvite(@Query("pkId") pkId: Int, @Query("rivalUserId") rivalUserId: String): Observable<BaseBean<Any?>>

    @GET("pk/GetIsAgreeInvite")
    fun getIsAgreeInvite(): Observable<BaseBean<Boolean>>

    @GET("pk/GetPkRankInfo")
    fun getPkRankInfo(@Query("pkId") pkId: String): Observable<BaseBean<PkRankListBean>>

    @GET("pk/SearchLiveAnchor")
    fun searchLiveAnchor(@Query("content") content: String): Observable<BaseBean<PkSearchResultEntity>>

    /**
     * The argument is sent under the query key pkId.
     */
    @GET("pk/SetPkHeartBeat")
    fun setPkHeartBeat(@Query("pkId") rivalUserId: String): Observable<String>

    @GET("pk/GetPkStatus")
    fun getPkStatus(@Query("roomId") roomId: Int): Observable<PkStatusBean>
}
