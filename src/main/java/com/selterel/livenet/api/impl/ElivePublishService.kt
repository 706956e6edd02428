package com.selterel.livenet.api.impl

import com.selterel.livearch.module.RetrofitModule
import com.selterel.livenet.api.LiveShopRepository
import com.selterel.livenet.api2.ProductApi

/**
 * Each call creates a ProductApi service and returns its result unmapped. Nullable arguments, null
 * included, are forwarded unchanged.
 */
class ElivePublishService : RetrofitModule(), LiveShopRepository {

    /**
     * The three four-argument queries share one order: value, roomId, value2, currentLabel. Keep
     * callers in that order.
     */
    override fun queryProducts(value: Int?, roomId: Int?, value2: Int?, currentLabel: String?) = createService(ProductApi::class.java).getRecommendProducts(value, roomId, value2, currentLabel)

    override fun getPublishInfoForRoom(value: String?, roomId: String?) = createService(ProductApi::class.java).removeProduct(value, roomId)

    override fun getShopUrl() = createService(ProductApi::class.java).getHostSetInfo()

    override fun getShopNotice() = createService(ProductApi::class.java).getHostInfo()

    override fun updatePublishInfo(value: String?, roomId: String?) = createService(ProductApi::class.java).toppingProduct(value, roomId)

    override fun deletePublishInfo(value: String?, roomId: String?) = createService(ProductApi::class.java).untoppingProduct(value, roomId)

    override fun queryProductsByTag(value: Int?, roomId: Int?, value2: Int?, currentLabel: String?) = createService(ProductApi::class.java).getSuningProducts(value, roomId, value2, currentLabel)

    override fun queryProductsByStatus(value: Int?, roomId: Int?, value2: Int?, currentLabel: String?) = createService(ProductApi::class.java).getAlimamaProducts(value, roomId, value2, currentLabel)

    override fun submitPublishInfo(value: String?, roomId: String?) = createService(ProductApi::class.java).publishProduct(value, roomId)

    override fun getPublishInfo(currentLabel: String?) = createService(ProductApi::class.java).getPublishCount(currentLabel)

    /**
     * Unlike the other product queries, this one takes no value2.
     */
    override fun queryProductsByCategory(value: Int?, roomId: Int?, currentLabel: String?) = createService(ProductApi::class.java).getPublishedProducts(value, roomId, currentLabel)

    override fun getBaseUrl() = "https://elive.streamhost.example/"

}
