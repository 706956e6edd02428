package com.selterel.livenet.api

import com.selterel.livearch.module.Module
import com.selterel.livenet.bean.BaseBean
import com.selterel.livenet.bean.MyPkSummaryEntity
import com.selterel.livenet.bean.PkFriendListEntity
import com.selterel.livenet.bean.PkRankListBean
import com.selterel.livenet.bean.PkResultBean
import com.selterel.livenet.bean.PkSearchResultEntity
import com.selterel.livenet.bean.PkStatusBean
import io.reactivex.Observable

/**
 * PK 相关业务接口
 */
interface PkRepository : Module {

    /**
     * 加入匹配 PK（PK/JoinFightPattern）
     */
    fun joinFightPattern(): Observable<BaseBean<Int>>

    /**
     * PK 状态
     */
    fun getPkStatus(roomId: Int): Observable<PkStatusBean>

    /**
     * 是否接受好友 PK 邀请
     */
    fun getIsAgreeInvite(): Observable<BaseBean<Boolean>>

    /**
     * 设置是否接受好友 PK 邀请
     */
    fun setIsAgreeInvited(isAgree: Boolean): Observable<BaseBean<Int>>

    /**
     * 拒绝好友 PK 邀请
     */
    fun rejectFriendInvite(friendId: String): Observable<BaseBean<Int>>

    /**
     * 可邀请的好友数
     */
    fun getCanBeInvitedCount(): Observable<BaseBean<Int>>

    /**
     * 可邀请的好友列表
     */
    fun getCanBeInvitedList(): Observable<BaseBean<PkFriendListEntity>>

    /**
     * 主播搜索
     */
    fun searchLiveAnchor(content: String): Observable<BaseBean<PkSearchResultEntity>>

    /**
     * PK 邀请
     */
    fun inviteFriend(friendId: String): Observable<BaseBean<Int>>

    /**
     * 结束 PK
     */
    fun stopPk(pkId: Int): Observable<BaseBean<Any?>>

    /**
     * 准备好 PK
     */
    fun readyToPk(pkId: Int): Observable<BaseBean<Any?>>

    /**
     * 我的 PK 记录（分页）
     */
    fun getMyPkList(pageIndex: Int?, pageSize: Int?): Observable<BaseBean<PkResultBean>>

    /**
     * 本次 PK 贡献榜
     */
    fun getPkRankInfo(pkId: String): Observable<BaseBean<PkRankListBean>>

    /**
     * 接受好友 PK 邀请
     */
    fun acceptFriendInvite(friendId: String): Observable<BaseBean<Int>>

    /**
     * PK 拉流地址
     */
    fun getPullStreamUrl(roomIdOrigin: Int, roomIdMerge: Int): Observable<String>

    /**
     * 我的 PK 简介
     */
    fun getMyPkSummary(): Observable<BaseBean<MyPkSummaryEntity>>

    /**
     * 取消匹配 PK
     */
    fun cancelFightPattern(): Observable<BaseBean<Any?>>

    /**
     * PK 心跳
     */
    fun setPkHeartBeat(pkId: String): Observable<String>

    /**
     * 同意再来一局
     */
    fun agreeAgainInvite(pkId: Int, rivalUserId: String): Observable<BaseBean<Any?>>
}
