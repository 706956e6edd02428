/*
 * Gives an AccountRepository module built on RetrofitModule the liveapi host as its base URL.
 */
package com.selterel.livenet.api.impl

import com.selterel.livearch.module.RetrofitModule
import com.selterel.livenet.api.AccountRepository

class LiveApiEndpoint : RetrofitModule(), AccountRepository {
    override fun getBaseUrl() = "https://liveapi.streamhost.example/"
}
