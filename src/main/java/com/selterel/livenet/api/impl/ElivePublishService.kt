/*
 * Implements LiveShopRepository by passing each call straight to a ProductApi service obtained
 * from createService, with the arguments in the same order. Nothing is cached, checked or
 * converted here. Each method asks createService for the service again and returns its result as
 * is, so return types follow ProductApi's declarations. The class keeps no fields, so its methods
 * can be called in any order.
 */
package com.selterel.livenet.api.impl

import com.selterel.livearch.module.RetrofitModule
import com.selterel.livenet.api.LiveShopRepository
import com.selterel.livenet.api2.ProductApi

class ElivePublishService : RetrofitModule(), LiveShopRepository {

    /**
     * Null Int and String arguments pass through unchanged. Any defaulting of missing values is
     * left to ProductApi and the server.
     */
    override fun getRecommendProducts(value: Int?, roomId: Int?, value2: Int?, currentLabel: String?) = createService(ProductApi::class.java).getRecommendProducts(value, roomId, value2, currentLabel)

    override fun removeProduct(value: String?, roomId: String?) = createService(ProductApi::class.java).removeProduct(value, roomId)

    override fun getHostSetInfo() = createService(ProductApi::class.java).getHostSetInfo()

    override fun getHostInfo() = createService(ProductApi::class.java).getHostInfo()

    override fun toppingProduct(value: String?, roomId: String?) = createService(ProductApi::class.java).toppingProduct(value, roomId)

    override fun untoppingProduct(value: String?, roomId: String?) = createService(ProductApi::class.java).untoppingProduct(value, roomId)

    /**
     * This method and getAlimamaProducts have the same signature as getRecommendProducts. Each is
     * routed to its own ProductApi method.
     */
    override fun getSuningProducts(value: Int?, roomId: Int?, value2: Int?, currentLabel: String?) = createService(ProductApi::class.java).getSuningProducts(value, roomId, value2, currentLabel)

    override fun getAlimamaProducts(value: Int?, roomId: Int?, value2: Int?, currentLabel: String?) = createService(ProductApi::class.java).getAlimamaProducts(value, roomId, value2, currentLabel)

    /**
     * Publishing, topping, untopping and removal all take a value and a roomId as nullable
     * Strings. Here the room is a String, while the listing queries take it as an Int.
     */
    override fun publishProduct(value: String?, roomId: String?) = createService(ProductApi::class.java).publishProduct(value, roomId)

    /**
     * This is the only call that takes just currentLabel.
     */
    override fun getPublishCount(currentLabel: String?) = createService(ProductApi::class.java).getPublishCount(currentLabel)

    /**
     * Unlike the other listing queries, this one takes two Ints and a label, with no third Int.
     */
    override fun getPublishedProducts(value: Int?, roomId: Int?, currentLabel: String?) = createService(ProductApi::class.java).getPublishedProducts(value, roomId, currentLabel)

    /**
     * Reports the elive host as this module's base URL.
     */
    override fun getBaseUrl() = "https://elive.streamhost.example/"

}
