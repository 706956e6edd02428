/*
 * Retrofit endpoints for a room's product shelf: listing products from several catalogues, reading
 * host info, and publishing, removing, topping or untopping products. The list calls page by the
 * start-index and max-results keys. The four changes are form-encoded POSTs keyed by productId and
 * channels, and each answers with a PublishInfo, the same type getPublishCount returns.
 */
package com.selterel.livenet.api2

import com.selterel.livenet.bean.BaseBean
import com.selterel.livenet.bean.liveshop.ProductListBean
import com.selterel.livenet.bean.liveshop.PublishInfo

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ProductApi {
    /**
     * Returns the raw body as a String, whereas getHostSetInfo wraps its String in BaseBean.
     */
    @GET("api/v2/host/info")
    fun getHostInfo(): Observable<String>

    @GET("api/v2/host/setInfo")
    fun getHostSetInfo(): Observable<BaseBean<String>>

    /**
     * The Suning, Alimama and recommend searches share one parameter set with hyphenated query
     * keys; any argument passed as null is dropped from the URL, so callers can leave sort or kw
     * unset.
     */
    @GET("api/v2/product/suning")
    fun getSuningProducts(
            @Query("start-index") startIndex: Int?,
            @Query("max-results") maxResults: Int?,
            @Query("sort") sort: Int?,
            @Query("kw") kw: String?
    ): Observable<BaseBean<ProductListBean>>

    @GET("api/v2/product/alimama")
    fun getAlimamaProducts(
            @Query("start-index") startIndex: Int?,
            @Query("max-results") maxResults: Int?,
            @Query("sort") sort: Int?,
            @Query("kw") kw: String?
    ): Observable<BaseBean<ProductListBean>>

    @GET("api/v2/product/recommend")
    fun getRecommendProducts(
            @Query("start-index") startIndex: Int?,
            @Query("max-results") maxResults: Int?,
            @Query("sort") sort: Int?,
            @Query("kw") kw: String?
    ): Observable<BaseBean<ProductListBean>>

    /**
     * Published items are filtered by a String roomId, unlike the Int roomId of the other APIs,
     * and take no sort or keyword.
     */
    @GET("api/v2/product/published")
    fun getPublishedProducts(
            @Query("start-index") startIndex: Int?,
            @Query("max-results") maxResults: Int?,
            @Query("roomId") roomId: String?
    ): Observable<BaseBean<ProductListBean>>

    @GET("api/v2/product/publishCount")
    fun getPublishCount(
            @Query("roomId") roomId: String?
    ): Observable<BaseBean<PublishInfo>>

    /**
     * Fields go in the request body as application/x-www-form-urlencoded; a null productId or
     * channels is omitted from it.
     */
    @FormUrlEncoded
    @POST("api/v2/product/publish")
    fun publishProduct(
            @Field("productId") productId: String?,
            @Field("channels") channels: String?
    ): Observable<BaseBean<PublishInfo>>

    @FormUrlEncoded
    @POST("api/v2/product/remove")
    fun removeProduct(
            @Field("productId") productId: String?,
            @Field("channels") channels: String?
    ): Observable<BaseBean<PublishInfo>>

    @FormUrlEncoded
    @POST("api/v2/product/topping")
    fun toppingProduct(
            @Field("productId") productId: String?,
            @Field("channels") channels: String?
    ): Observable<BaseBean<PublishInfo>>

    @FormUrlEncoded
    @POST("api/v2/product/untopping")
    fun untoppingProduct(
            @Field("productId") productId: String?,
            @Field("channels") channels: String?
    ): Observable<BaseBean<PublishInfo>>
}
