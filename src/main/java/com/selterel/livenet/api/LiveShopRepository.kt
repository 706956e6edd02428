package com.selterel.livenet.api

import com.selterel.livearch.module.Module
import com.selterel.livenet.bean.BaseBean
import com.selterel.livenet.bean.liveshop.ProductListBean
import com.selterel.livenet.bean.liveshop.PublishInfo
import io.reactivex.Observable

/**
 * RepositoryFactory answers a request for this type with an ElivePublishService. Query parameters
 * are all nullable, so callers may leave out paging or keywords. Most calls wrap their result in
 * BaseBean. getHostInfo is the exception and emits a bare String. The products arguments are
 * passed as a single String, not as a list.
 */
interface LiveShopRepository: Module {

    /**
     * 苏宁商品列表
     */
    fun getSuningProducts(startIndex: Int?, maxResults: Int?, sort: Int?, kw: String?): Observable<BaseBean<ProductListBean>>

    /**
     * 直播间已发布的商品列表
     */
    fun getPublishedProducts(startIndex: Int?, maxResults: Int?, roomId: String?): Observable<BaseBean<ProductListBean>>

    /**
     * 推荐商品列表
     */
    fun getRecommendProducts(startIndex: Int?, maxResults: Int?, sort: Int?, kw: String?): Observable<BaseBean<ProductListBean>>

    /**
     * 淘宝联盟商品列表
     */
    fun getAlimamaProducts(startIndex: Int?, maxResults: Int?, sort: Int?, kw: String?): Observable<BaseBean<ProductListBean>>

    /**
     * 直播间已发布的商品数
     */
    fun getPublishCount(roomId: String?): Observable<BaseBean<PublishInfo>>

    /**
     * 从直播间移除商品
     */
    fun removeProduct(productId: String?, channels: String?): Observable<BaseBean<PublishInfo>>

    /**
     * 主播设置信息
     */
    fun getHostSetInfo(): Observable<BaseBean<String>>

    /**
     * 主播信息
     */
    fun getHostInfo(): Observable<String>

    /**
     * 发布商品到直播间
     */
    fun publishProduct(productId: String?, channels: String?): Observable<BaseBean<PublishInfo>>

    /**
     * 置顶商品
     */
    fun toppingProduct(productId: String?, channels: String?): Observable<BaseBean<PublishInfo>>

    /**
     * 取消置顶商品
     */
    fun untoppingProduct(productId: String?, channels: String?): Observable<BaseBean<PublishInfo>>
}
