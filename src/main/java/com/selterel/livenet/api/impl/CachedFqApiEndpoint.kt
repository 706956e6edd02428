/*
 * Gives a UserRepository module built on RetrofitModule the fq-api host as its base URL;
 * FqApiEndpoint reports the same host.
 */
package com.selterel.livenet.api.impl

import com.selterel.livearch.module.RetrofitModule
import com.selterel.livenet.api.UserRepository
import com.selterel.livenet.cache.PlusCacheInterceptor
import com.selterel.tga.data.AppData

class CachedFqApiEndpoint(): RetrofitModule(), UserRepository {
    override fun getBaseUrl() = "https://fq-api.streamhost.example/"

    private val maxRetries = 3
    /**
     * AppData's singleton account manager is read during construction, so it must exist before
     * this class is instantiated.
     */
    private var liveCache: PlusCacheInterceptor = PlusCacheInterceptor(AppData.getInstance().accountManager)
}
