/*
 * Gives a ConfigRepository module built on RetrofitModule the main api host as its base URL.
 */
package com.selterel.livenet.api.impl

import com.selterel.livearch.module.RetrofitModule
import com.selterel.livenet.api.ConfigRepository

class MainApiEndpoint(): RetrofitModule(), ConfigRepository {

    override fun getBaseUrl() = "https://api.streamhost.example/"
}
