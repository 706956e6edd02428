package com.selterel.livenet.api

import com.selterel.livearch.module.Module
import com.selterel.livenet.bean.BaseBean
import com.selterel.livenet.bean.liveshop.ProductListBean
import com.selterel.livenet.bean.liveshop.PublishInfo
import io.reactivex.Observable

/**
 * RepositoryFactory answers a request for this type with an ElivePublishService. Query parameters
 * are all nullable, so callers may leave out paging or keywords. Most calls wrap their result in
 * BaseBean. getShopNotice is the exception and emits a bare String. The products arguments are
 * passed as a single String, not as a list.
 */
interface LiveShopRepository: Module {

    /**
     * 查询商品列表
     */
    fun queryProductsByTag(tagId: Int?, pageNum: Int?, pageSize: Int?, keywords: String?): Observable<BaseBean<ProductListBean>>

    /**
     * 查询店铺所有分类下商品列表
     */
    fun queryProductsByCategory(channelId: Int?, pageNum: Int?, keywords: String?): Observable<BaseBean<ProductListBean>>

    /**
     * 店铺商品搜索（搜全部先/查全部商品）
     */
    fun queryProducts(tagId: Int?, pageNum: Int?, pageSize: Int?, keywords: String?): Observable<BaseBean<ProductListBean>>

    /**
     * 查询商品
     */
    fun queryProductsByStatus(status: Int?, pageNum: Int?, pageSize: Int?, keywords: String?): Observable<BaseBean<ProductListBean>>

    /**
     * 获取直播间商品列表
     */
    fun getPublishInfo(roomid:String?): Observable<BaseBean<PublishInfo>>

    /**
     * 获取直播间商品列表
     */
    fun getPublishInfoForRoom(roomid: String?, userid: String?): Observable<BaseBean<PublishInfo>>

    /**
     * 获取下载中心地址&是否有开通店铺主播
     */
    fun getShopUrl(): Observable<BaseBean<String>>

    /**
     * 查询当前主播公告&发布事假
     */
    fun getShopNotice(): Observable<String>

    /**
     * 上传多视频直播间商品
     */
    fun submitPublishInfo(products: String?, roomid: String?): Observable<BaseBean<PublishInfo>>

    /**
     * 修改多视频直播间商品信息
     */
    fun updatePublishInfo(products: String?, rooid: String?): Observable<BaseBean<PublishInfo>>

    /**
     * 清空直播间商品
     */
    fun deletePublishInfo(products: String?, roomid: String?): Observable<BaseBean<PublishInfo>>
}
