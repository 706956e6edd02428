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
     * PK 数量、剩余次数
     */
    fun getPkCount(): Observable<BaseBean<Int>>

    /**
     * PK 任务状态
     */
    fun getPkStatus(roomId: Int): Observable<PkStatusBean>

    /**
     * 是否开启 PK
     */
    fun isPkEnabled(): Observable<BaseBean<Boolean>>

    /**
     * 开启/关闭 主播 PK
     */
    fun switchPkState(pkState: Boolean): Observable<BaseBean<Int>>

    /**
     * 机器人通信状态
     */
    fun getPkScore(roomId: String): Observable<BaseBean<Int>>

    /**
     * 获取 PK 次数
     */
    fun getPkTimes(): Observable<BaseBean<Int>>

    /**
     * PK 好友列表
     */
    fun getPkFriendList(): Observable<BaseBean<PkFriendListEntity>>

    /**
     * 主播搜索
     */
    fun searchPkUser(keyword: String): Observable<BaseBean<PkSearchResultEntity>>

    /**
     * PK 邀请
     */
    fun invitePkFriend(roomId: String): Observable<BaseBean<Int>>

    /**
     * PK 接受/拒绝
     */
    fun respondPkInvite(responseType: Int): Observable<BaseBean<Any?>>

    /**
     * PK 取消
     */
    fun cancelPk(pkId: Int): Observable<BaseBean<Any?>>

    /**
     * PK 结果数据
     */
    fun getPkResult(pkId: Int?, userId: Int?): Observable<BaseBean<PkResultBean>>

    /**
     * 本次 PK 贡献榜
     */
    fun getPkRankList(pkId: String): Observable<BaseBean<PkRankListBean>>

    /**
     * 举报 PK
     */
    fun reportPk(pkId: String): Observable<BaseBean<Int>>

    /**
     * 发起 PK 分享的 title
     */
    fun getPkShareText(roomId: Int, sex: Int): Observable<String>

    /**
     * 我的 PK 简介
     */
    fun getMyPkSummary(): Observable<BaseBean<MyPkSummaryEntity>>

    /**
     * PK 历史
     */
    fun getPkHistory(): Observable<BaseBean<Any?>>

    /**
     * PK 观看页上 右上角 猜你赢分享链接
     */
    fun getPkShareLink(rival: String): Observable<String>

    /**
     * PK 社交 用户发送弹幕
     */
    fun sendPkMessage(pkId: Int, message: String): Observable<BaseBean<Any?>>
}
