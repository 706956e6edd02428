/*
 * Gives a SearchRepository module built on RetrofitModule the hb-api host as its base URL.
 */
package com.selterel.livenet.api.impl

import com.selterel.livearch.module.RetrofitModule
import com.selterel.livenet.api.SearchRepository

class HbApiEndpoint(): RetrofitModule(), SearchRepository {
    override fun getBaseUrl() = "https://hb-api.streamhost.example/"

}
